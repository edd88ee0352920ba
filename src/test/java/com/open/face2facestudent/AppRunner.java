package com.open.face2facestudent;

import android.app.Activity;

import com.open.face2facestudent.business.main.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The program's start for a person: `mvn test -Dtest=AppRunner -Dsteps="..."` starts the server
 * replacement, launches the launcher activity and performs the steps, separated by ';':
 * tap:ID-NAME-OR-TEXT, type:ID=TEXT ({sms:PHONE} in TEXT is the last code the server sent to PHONE),
 * scroll:ID (a list or scroll view, down by its height), back, wait:MS. After each step it prints the
 * foreground activity and the visible texts and saves target/screens/NN.png.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

    @Test
    public void run() throws Exception {
        AppDriver d = new AppDriver();
        d.start(SplashActivity.class);
        report(d, 0, "start");
        String steps = System.getProperty("steps", "");
        int n = 0;
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            String[] kv = step.split(":", 2);
            String arg = kv.length > 1 ? kv[1] : "";
            switch (kv[0]) {
                case "tap": d.tap(arg); break;
                case "type":
                    String[] it = arg.split("=", 2);
                    String text = it[1];
                    java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\{sms:(\\d+)}").matcher(text);
                    if (m.find()) text = m.replaceAll(AppDriver.dev("dev/sms?phone=" + m.group(1)).replaceAll("\\D", ""));
                    d.type(it[0], text);
                    break;
                case "scroll": d.scroll(arg); break;
                case "back": d.back(); break;
                case "wait": d.advance(Long.parseLong(arg)); break;
                default: throw new IllegalArgumentException("unknown step " + step);
            }
            report(d, ++n, step);
        }
    }

    private static void report(AppDriver d, int n, String step) throws Exception {
        d.settle(1000);
        Activity a = d.current();
        File png = new File("target/screens", String.format("%02d.png", n));
        d.screenshot(png);
        System.out.println("== step " + n + " (" + step + "): " + (a == null ? "-" : a.getClass().getName()));
        System.out.println("   texts: " + d.texts());
        System.out.println("   screen: " + png);
    }
}
