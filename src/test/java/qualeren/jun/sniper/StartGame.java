package qualeren.jun.sniper;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command: runs the game under Robolectric, the Android host here, and plays it with
 * the actions read from standard input (see GameSession). --files=DIR names a folder that holds
 * the app's files across runs.
 */
public final class StartGame {
	private StartGame() {
	}

	public static void main(String[] args) {
		for (String arg : args)
			if (arg.startsWith("--files=") && arg.length() > "--files=".length())
				System.setProperty(GameSession.FILES, arg.substring("--files=".length()));
		Result result = new JUnitCore().run(GameSession.class);
		for (Failure failure : result.getFailures())
			System.err.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
