package server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

public class MultiServerThread extends Thread {

	private Socket socket; // this thread's client

	/**
	 * Takes the socket of the client that this thread serves.
	 */
	public MultiServerThread(Socket socket) {
		this.socket = socket;
	}

	/**
	 * Sends each line of the client back to it until the client closes, then closes the socket.
	 */
	public void run() {
		// Resources close in reverse order, output and input before the socket, and also when
		// reading fails.
		try (Socket client = socket;
				BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
				PrintWriter out = new PrintWriter(client.getOutputStream(), true)) {
			String line;
			// Null means the client closed its side, which ends the echo.
			while ((line = in.readLine()) != null) {
				out.println(line);
			}
		}
		catch (IOException ex) {
			System.err.println("Client connection failed: " + ex);
		}
	}

}
