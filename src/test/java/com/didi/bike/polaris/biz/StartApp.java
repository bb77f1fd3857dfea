package com.didi.bike.polaris.biz;

import android.content.Intent;
import android.net.Uri;

import com.didi.bike.polaris.biz.act.launch.LaunchActivity;
import com.didi.bike.polaris.biz.standin.ApiGatewayStandIn;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Starts the app like a device: the server stand-ins, then PolarisApplication and the launcher
 * under Robolectric; prints the screen (visible texts with view ids) and writes target/screen.png,
 * then reads commands from stdin, one a line:
 *   tap <id|text> | type <id> <text> | scan <text> | back | wait [ms] | screen | quit
 * Run: mvn -B -q test-compile exec:exec@start-app   (optional: -Dstart.data=<uri> for the launch intent's data)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiGatewayStandIn server = new ApiGatewayStandIn().start();
        // sign-in (passport) on the same server
        server.passport = new com.didi.unifylogin.standin.PassportStandIn().attachTo(server.getHttpServer());
        AppDriver.configureEnv(AppDriver.app(), server.getPort());
        System.out.println("stand-in servers on http://127.0.0.1:" + server.getPort());
        // the user allows the camera (QR scan) and location (find my vehicle, stores) when asked
        org.robolectric.Shadows.shadowOf(AppDriver.app()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        AppDriver driver = new AppDriver(server);
        Intent intent = new Intent(AppDriver.app(), LaunchActivity.class);
        String data = System.getProperty("start.data");
        if (data != null && !data.isEmpty()) {
            intent.setData(Uri.parse(data));
        }
        driver.launch(intent);
        show(driver);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            String[] parts = line.split("\\s+", 3);
            String cmd = parts[0];
            try {
                switch (cmd) {
                    case "tap":
                        if (parts.length < 2 || !driver.tap(line.substring(4).trim())) {
                            System.out.println("no such view: " + (parts.length < 2 ? "" : line.substring(4).trim()));
                        }
                        break;
                    case "type":
                        if (parts.length < 3 || !driver.type(parts[1], parts[2])) {
                            System.out.println("no such text field: " + (parts.length < 2 ? "" : parts[1]));
                        }
                        break;
                    case "scan":
                        // shows a QR code of the text to the scanner's camera
                        if (parts.length < 2 || driver.current() == null
                                || !com.didi.bike.polaris.biz.standin.CameraFrames.surfaceReady(driver.current().getWindow().getDecorView())) {
                            System.out.println("no scanner on screen");
                            break;
                        }
                        driver.settle();
                        com.didi.bike.polaris.biz.standin.CameraFrames.show(driver.current().getWindow().getDecorView(), line.substring(4).trim());
                        for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; ) {
                            driver.settle();
                        }
                        break;
                    case "back":
                        driver.back();
                        break;
                    case "wait":
                        driver.waitMs(parts.length > 1 ? Long.parseLong(parts[1]) : 1000);
                        break;
                    case "screen":
                        break;
                    case "quit":
                        driver.close();
                        server.stop();
                        return;
                    default:
                        System.out.println("commands: tap <id|text>, type <id> <text>, scan <text>, back, wait [ms], screen, quit");
                        continue;
                }
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
            show(driver);
            if (driver.isClosed()) {
                break;
            }
        }
        driver.close();
        server.stop();
    }

    private static void show(AppDriver driver) {
        System.out.print(driver.screen());
        File png = new File("target/screen.png");
        if (driver.png(png)) {
            System.out.println("  (png: " + png.getPath() + ")");
        }
        System.out.flush();
    }

    public static void main(String[] args) {
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result r = new JUnitCore().run(StartApp.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
