/*
 * Key names used to store and read values in local storage.
 */
package com.velnevio.coach.contants;

/*
   声明全部保存在本地的变量名
 */
public class MKParameter {

    //token
    public static String TOKEN = "token";
    //当前被激活状态的对象
    public static String Coach = "coach";

    public static String VENUE_ID = "venueId";
}
