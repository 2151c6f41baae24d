/*
 * Plain holder for one order. The game fills it through setters, and AimiSdkPay passes the same
 * object unchanged to the pay plug-in, which in the tests reads amount, count and ratio as
 * numbers.
 */
package com.dralelin.sdk.base;

/**
 * An order as the game starts it; amount and ratio are decimal text, count a number of items.
 */
public class AimiPayParams {
    /**
     * The game's own order id; a paid result carries it back as externalTradeNo, as "order-1" does
     * in the tests.
     */
    private String orderid;
    private String productid;
    private String productname;
    private String productDesc;
    /**
     * Example: "6.00" is accepted. The tests show "six" or null rejected with code 11 before
     * anything reaches the channel.
     */
    private String amount;
    /**
     * It is 0 on a new object. In the tests an order with count 0 reached the channel as count=1.
     */
    private int count;
    /**
     * Example: "10" reached the channel as rate=10.0. An unreadable "abc" arrived as rate=10.0 as
     * well.
     */
    private String ratio;
    private String roleid;
    private String rolename;
    private String serverid;
    private String servername;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getServerid() {
        return serverid;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public String getServername() {
        return servername;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }
}
