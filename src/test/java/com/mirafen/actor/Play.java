/*
 * Plays a script of input lines against the game from the command line, under Robolectric as its
 * host. main passes the optional script path to the test through the play.input system property
 * and runs Session under JUnit. It then prints the trace of each failure and exits with 0 on
 * success or 1 otherwise. Session.run builds one GameDriver and turns each script line into one
 * driver call, echoing the line first so the output can be matched to its input. A malformed line,
 * such as tap with one number or a word where a number belongs, throws, and that ends the whole
 * session as a test failure.
 */
package com.mirafen.actor;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command: runs the game with Robolectric as its host and plays the input lines of the
 * file given, or of standard input: tap X Y, drag X1 Y1 X2 Y2, key CODE, hold CODE, release CODE,
 * back, wait MS, state.
 */
public final class Play {
    public static void main(String[] args) {
        // The path goes through a system property because JUnit creates and calls Session itself,
        // and run takes no arguments; with no argument the script is read from standard input.
        if (args.length > 0) {
            System.setProperty("play.input", args[0]);
        }
        Result result = JUnitCore.runClasses(Session.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Session {
        @Test
        public void run() throws Exception {
            // Android log output then goes to standard out, mixed in order with the echoed
            // commands and state dumps.
            ShadowLog.stream = System.out;
            GameDriver game = new GameDriver();
            String file = System.getProperty("play.input");
            BufferedReader in = new BufferedReader(file == null ? new InputStreamReader(System.in) : new FileReader(file));
            for (String line; (line = in.readLine()) != null; ) {
                // After trim, a blank line splits into one empty word, which the check below skips
                // along with lines starting with #.
                String[] w = line.trim().split("\\s+");
                if (w[0].isEmpty() || w[0].startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line.trim());
                switch (w[0]) {
                    case "tap":
                        game.tap(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
                        break;
                    case "drag":
                        game.drag(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
                        break;
                    case "key":
                        game.key(Integer.parseInt(w[1]));
                        break;
                    case "hold":
                        game.hold(Integer.parseInt(w[1]));
                        break;
                    case "release":
                        game.release(Integer.parseInt(w[1]));
                        break;
                    case "back":
                        game.back();
                        break;
                    case "wait":
                        game.waitMs(Integer.parseInt(w[1]));
                        break;
                    case "state":
                        System.out.println(game.state());
                        break;
                    default:
                        // An unknown word only prints a note, and the session carries on with the
                        // next line.
                        System.out.println("unknown command: " + w[0]);
                }
            }
        }
    }
}
