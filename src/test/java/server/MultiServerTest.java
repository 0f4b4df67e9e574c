/*
 * Runs the server's main on a background thread, polls until localhost port 10000 accepts while
 * closing each showing window, then checks that a second client is answered before the first, so
 * an idle open client does not block others.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

import org.junit.Test;

public class MultiServerTest {

	/**
	 * Starts main, answers its dialog, and has two open clients answered, the second first.
	 */
	@Test(timeout = 30000)
	public void servesEachClientOnItsOwnThread() throws Exception {
		Thread server = new Thread(() -> {
			try {
				MultiServer.main(new String[0]);
			}
			catch (IOException ex) {
				ex.printStackTrace();
			}
		});
		// Daemon, so a still-blocked server thread does not keep the JVM alive.
		server.setDaemon(true);
		server.start();
		boolean dialogShown = false;
		Socket first = null;
		while (first == null) {
			// dismisses the dialog until the port opens
			for (Window window : Window.getWindows()) {
				if (window.isShowing()) {
					dialogShown = true;
					window.dispose();
				}
			}
			try {
				first = new Socket("localhost", 10000);
			}
			catch (IOException ex) {
				// Port not listening yet; retry every 100 ms until the test timeout.
				Thread.sleep(100);
			}
		}
		assertTrue(dialogShown);
		try (Socket second = new Socket("localhost", 10000)) {
			assertEquals("two", echo(second, "two"));
			assertEquals("one", echo(first, "one"));
		}
		first.close();
	}

	/**
	 * Sends one line and reads the answer.
	 */
	private static String echo(Socket socket, String line) throws IOException {
		// Autoflush sends the line at once; otherwise readLine would wait for an answer that never
		// comes.
		new PrintWriter(socket.getOutputStream(), true).println(line);
		return new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
	}

}
