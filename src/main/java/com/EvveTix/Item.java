/*
 * Holds five public contact text fields, each starting out null.
 */
package com.EvveTix;

public class Item {
    public String	a_name;
    public String	a_email;
    public String	a_phone;
    public String	a_address;
    public String	a_country;
}
