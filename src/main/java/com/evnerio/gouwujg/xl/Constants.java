/*
 * Shared public static strings: a base API address carrying an appid query parameter, and five
 * fields whose values equal their own names.
 */
package com.evnerio.gouwujg.xl;

public class Constants {
    public static String URL = "https://www.app.example/index.php?c=api&m=app&appid=YOUR_APP_ID";
    public static String ifShow="ifShow";
    public static String ShowWeb="ShowWeb";
    public static String Url="Url";
    public static String UpdateUrl="UpdateUrl";
    public static String IsUpdate="IsUpdate";
}
