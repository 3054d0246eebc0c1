package qualeren.jun.sniper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * One run of the game for StartGame: launches the activity, then takes one action a line from
 * standard input and prints the screen after each.
 */
@RunWith(RobolectricTestRunner.class)
public class GameSession {
	static final String FILES = "zombiesniper.files";

	@Test
	public void play() throws Exception {
		String folder = System.getProperty(FILES);
		File saves = folder == null ? null : new File(folder);
		File appFiles = RuntimeEnvironment.getApplication().getFilesDir();
		if (saves != null && saves.isDirectory())
			copy(saves, appFiles);

		Player player = new Player();
		System.out.print(player.screen());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while (!player.finished() && (line = in.readLine()) != null) {
			if (line.isBlank())
				continue;
			System.out.println("> " + line.trim());
			String refusal = act(player, line.trim().split("\\s+"));
			System.out.print(refusal != null ? refusal + "\n" : player.screen());
		}
		if (player.finished())
			System.out.println("the app has finished");

		if (saves != null) {
			saves.mkdirs();
			copy(appFiles, saves);
		}
	}

	/** A line the launcher can't parse: a number or a word missing, or a word that is no number. */
	private static final class Unparsed extends RuntimeException {
	}

	/** Does one action; returns why it was refused, or null. The game's own exceptions end the run. */
	private static String act(Player player, String[] w) {
		try {
			switch (w[0]) {
			case "tap":
				player.tap(number(w, 1), number(w, 2));
				return null;
			case "down":
			case "move":
			case "up":
				int action = w[0].equals("down") ? android.view.MotionEvent.ACTION_DOWN
						: w[0].equals("move") ? android.view.MotionEvent.ACTION_MOVE : android.view.MotionEvent.ACTION_UP;
				player.touch(action, number(w, 1), number(w, 2));
				return null;
			case "tilt":
				player.tilt(number(w, 1), number(w, 2), number(w, 3));
				return null;
			case "back":
				player.back();
				return null;
			case "home":
				player.home();
				return null;
			case "resume":
				player.resume();
				return null;
			case "press":
				if (w.length < 2)
					throw new Unparsed();
				return player.press(w[1]) ? null : "refused: the screen shows no " + w[1] + " button";
			case "wait":
				player.waitMs((long) number(w, 1));
				return null;
			default:
				return "refused: unknown action " + w[0] + " (tap, down, move, up X Y; tilt A B C; back; home; resume; press yes|no|ok; wait MS)";
			}
		} catch (Unparsed e) {
			return "refused: " + String.join(" ", w) + " is missing a number";
		}
	}

	/** The line's word i as a number. */
	private static float number(String[] w, int i) {
		try {
			return Float.parseFloat(w[i]);
		} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
			throw new Unparsed();
		}
	}

	private static void copy(File from, File to) throws IOException {
		File[] files = from.listFiles();
		if (files == null)
			return;
		for (File f : files)
			if (f.isFile())
				Files.copy(f.toPath(), new File(to, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
