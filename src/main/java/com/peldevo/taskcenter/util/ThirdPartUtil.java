/*
 * Reads today's related task codes from another app's content provider, addressed by that app's
 * package name, and returns them as a list of strings. getDate supplies the day key used to filter
 * the rows.
 */
package com.peldevo.taskcenter.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ThirdPartUtil {


    public static final String THIRD_PART_AUTHORITY = "PACKPLACE.TaskContentProvider";
    public static final String CONTENT_URI_FIRST = "content://PACKPLACE.TaskContentProvider/task";

    public static List<String> getRelateTaskCode(Context context, String targetPackageName) {

        List<String> list = new ArrayList<String>();

        if (context == null) {
            return list;
        }

        try {

            String path = CONTENT_URI_FIRST.replace("PACKPLACE", targetPackageName);

            String date = getDate();

            Uri uri = Uri.parse(path);


            String[] columnNames = new String[]{"date", "relate_taskcode"};
            // Only rows whose date column equals today's yyyyMMdd string come back;
            // ContentResolver returns a null cursor when no provider matches the uri.
            Cursor cursor = context.getContentResolver().query(uri, columnNames,  "date=?", new String[]{date}, null);
            if (cursor == null) {
                if (cursor != null) {
                    cursor.close();
                }
                return list;
            }
//查询到所有的当日点击过的返回的
            try {

                int count = cursor.getCount();
                if (count > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {

                        String taskCode = cursor.getString(cursor.getColumnIndex("relate_taskcode"));
                        // Null and empty codes are skipped; duplicate codes are kept.
                        if (taskCode != null && !"".equals(taskCode)) {
                            list.add(taskCode);
                        }
                        cursor.moveToNext();
                    }
                }

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * 获取 yyyyMMdd 的日期数据
     *
     * @return
     */
    private static String getDate() {

        long time = System.currentTimeMillis();
        // Formats with the device's default time zone, so "today" follows the local clock.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        String date = simpleDateFormat.format(new Date(time));
        return date;
    }
}
