/*
 * Writes info-level log lines through the logging library, prefixing each message with the simple
 * class name and method of a calling frame and appending that frame's file and line. log captures
 * the current thread's stack, buildTagInfo picks one frame by a fixed index and packs the derived
 * text into a TagInfo holder, and log formats tag, message and location into a single line.
 */
package com.didi.payment.thirdpay.util;

import android.text.TextUtils;

import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;

public class LogHelper {

    private static String logTag="third_pay_log";

    public static final boolean DEBUG=false;

    public static void logWithDefaultTag(String msg)
    {
        log(logTag,msg);
    }

    public static void log(String tag,String msg)
    {
        Logger logger=LoggerFactory.getLogger(logTag);
        // Index 4 counts frames from the top of the captured stack, so adding or removing a call
        // layer between the capture and the caller shifts which method is reported.
        TagInfo tagInfo=buildTagInfo(4);
        logInternal(tag,msg);
        logger.info("%s %s %s", TagInfo.getTag(tagInfo), msg, TagInfo.getLocation(tagInfo));
    }

    public static void logInternal(String tag,String msg)
    {
    }


    private static TagInfo buildTagInfo(int stackTraceIndex)
    {
        TagInfo tagInfo=new TagInfo();
        StackTraceElement[] elements;
        elements=Thread.currentThread().getStackTrace();
        if(elements!=null&&elements.length>stackTraceIndex)
        {
            StackTraceElement element=elements[stackTraceIndex];
            String className=element.getClassName();
            if(TextUtils.isEmpty(className))
            {
                return tagInfo;
            }
            // Keeps only the text after the last dot, so frame com.a.PayPage in method onPay gives
            // PayPage|onPay; a name without dots stays whole because lastIndexOf returns -1 and
            // the substring starts at 0.
            String tag=className.substring(className.lastIndexOf(".")+1,className.length())+"|"+element.getMethodName();
            TagInfo.setTag(tagInfo, tag);
            TagInfo.setLocation(tagInfo," ("+element.getFileName()+":"+element.getLineNumber()+") ");
        }else
        {
            // With too few frames the fixed tag is used and the location stays empty.
            TagInfo.setTag(tagInfo,logTag);
        }
        return tagInfo;
    }

    public static class TagInfo
    {
        private String tag="";
        private String location="";

        private TagInfo()
        {
        }

        public static String getTag(TagInfo tagInfo)
        {
            return tagInfo.tag;
        }

        public static String setTag(TagInfo tagInfo,String tag)
        {
            tagInfo.tag=tag;
            return tagInfo.tag;
        }

        public static String getLocation(TagInfo tagInfo)
        {
            return tagInfo.location;
        }

        public static String setLocation(TagInfo tagInfo,String loc)
        {
          tagInfo.location=loc;
          return tagInfo.location;
        }
    }
}
