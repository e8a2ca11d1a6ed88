// Stand-in for the robot's lower machine, a device: it moves nothing and answers nothing.
// Listens on 127.0.0.1:12306 and prints what each connection sent, one line each, until stopped.
// Run: java stubs/LowerMachine.java
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class LowerMachine {
    public static void main(String[] args) throws Exception {
        try (ServerSocket server = new ServerSocket(12306, 50, InetAddress.getByName("127.0.0.1"))) {
            while (true) {
                try (Socket socket = server.accept()) {
                    System.out.write(socket.getInputStream().readAllBytes());
                    System.out.println();
                }
            }
        }
    }
}
