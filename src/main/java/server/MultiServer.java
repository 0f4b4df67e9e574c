package server;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

public class MultiServer {

	/**
	 * Blocks on a modal dialog before the port is opened.
	 */
	public static void main(String[] args) throws IOException {
		JOptionPane.showMessageDialog(null, "Server started");
		List<MultiServerThread> servThreads = new ArrayList<MultiServerThread>(); // list of all client threads

		// starts server on specified port
		ServerSocket serverSocket = null;
		boolean listening = true;
		int port = 10000;

		try {
			serverSocket = new ServerSocket(port);
			System.out.println("Server up!");
		}
		catch (IOException ex) {
			System.err.println("Could not listen on port: " + port + ".");
			// Exits before the loop, which would otherwise call accept on a null socket.
			System.exit(-1);
		}

		// listening is never set false here, so the loop only ends by an exception from accept and
		// the close below is not reached.
		while (listening) {
			Socket clientSocket = serverSocket.accept();

			// creates new thread for each client and adds that thread to the list of client threads
			MultiServerThread servThread = new MultiServerThread(clientSocket);
			servThread.start();
			servThreads.add(servThread);

			 // iterates through the list of threads, removing any of them that aren't running anymore
			for (int i = 0; i < servThreads.size(); i++) {
				if (!servThreads.get(i).isAlive()) {
					// Removing at index i shifts later threads down one slot, so i is stepped back
					// to check the thread that moved into this slot.
					servThreads.remove(i);
					i--;
				}
			}

			// prints current number of connections
			System.out.println("Current connections: " + servThreads.size() + ".");
		}

		serverSocket.close();
	}

}
