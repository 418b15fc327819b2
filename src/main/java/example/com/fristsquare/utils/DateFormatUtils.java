/*
 * Splits a millisecond duration into hours, minutes and seconds by integer division on whole
 * seconds. getHour, getMin and getSs each return one part padded to two digits, and getHours
 * returns all three with Chinese units.
 */
package example.com.fristsquare.utils;

public class DateFormatUtils {


    public static String getHours(long L){
        String hour ="";
        long mins ;
        long ss ;
        long h ;
        //拿到秒
        long mm=L/1000;
        h=mm/60/60;
        // Minutes are what is left after whole hours are removed, and seconds follow the same way,
        // so 3723000 ms gives h 1, mins 2 and ss 3.
        mins=(mm-h*60*60)/60;
        ss=mm-(h*60*60)-(mins*60);
        if(h<10){
            hour="0"+h;
        }else{
            hour=""+h;
        }
        String min ;
        if(mins<10){
            min="0"+mins;
        }else{
            min=""+mins;
        }
        String s ;
        if(ss<10){
            s="0"+ss;
        }else{
            s=""+ss;
        }
        hour= h+"小时"+mins+"分钟"+ss+"秒";
        return hour;
    }

    public static String getHour(long L){
        String hour ="";
        long h ;
        //拿到秒
        long mm=L/1000;
        // Hours are not wrapped at a day, so 90000000 ms gives "25". Below 10 a leading zero is
        // added, giving for example "05".
        h=mm/60/60;
        if(h<10){
            hour="0"+h;
        }else{
            hour=""+h;
        }

        return hour;
    }
    public static String getMin(long L){
        String min ="";
        long mins ;
        long h ;
        //拿到秒
        long mm=L/1000;
        h=mm/60/60;
        mins=(mm-h*60*60)/60;

        if(mins<10){
            min="0"+mins;
        }else{
            min=""+mins;
        }

        return min;
    }
    public static String getSs(long L){
        String ms ="";
        long mins ;
        long ss ;
        long h ;
        //拿到秒
        long mm=L/1000;
        h=mm/60/60;
        mins=(mm-h*60*60)/60;

        ss=mm-(h*60*60)-(mins*60);


        if(ss<10){
            ms="0"+ss;
        }else{
            ms=""+ss;
        }

        return ms;
    }
}
