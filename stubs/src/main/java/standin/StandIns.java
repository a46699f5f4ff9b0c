/*
 * Stand-ins for the hosts that the payservice proxy calls, on loopback: Alipay's open-platform
 * gateway (port 18081), the poly-pay gateway (18082), MyBank's open API (18083) and the bill SFTP
 * server (18022). Their files (keys, public keys, the known_hosts line, the bill folders) are kept
 * in the folder that -Dstandins.dir names, "standins" by default.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.Base64;

public class StandIns {

    public static final int ALIPAY_PORT = 18081;
    public static final int POLY_PORT = 18082;
    public static final int MYBANK_PORT = 18083;
    public static final int SFTP_PORT = 18022;

    public static void main(String[] args) throws Exception {
        File dir = new File(System.getProperty("standins.dir", "standins")).getAbsoluteFile();
        start(dir);
        System.out.println("stand-ins listening on 127.0.0.1; their files are in " + dir);
    }

    public static void start(File dir) throws Exception {
        dir.mkdirs();
        serve(ALIPAY_PORT, new AlipayGateway(keyPair(new File(dir, "alipay")), new File(dir, "alipay-bills")));
        serve(POLY_PORT, new PolyGateway());
        serve(MYBANK_PORT, new MybankGateway(keyPair(new File(dir, "mybank"))));
        SftpServer.start(SFTP_PORT, dir);
    }

    private static void serve(int port, HttpHandler handler) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", handler);
        server.start();
    }

    /**
     * The RSA key pair kept in NAME.key, made on first use. Its public key is written, in base64,
     * to NAME_public_key.txt for the callers that check the signatures.
     */
    static KeyPair keyPair(File name) throws Exception {
        File file = new File(name.getPath() + ".key");
        if (file.isFile()) {
            try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(file.toPath()))) {
                return (KeyPair) in.readObject();
            }
        }
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keyPair = generator.generateKeyPair();
        try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(file.toPath()))) {
            out.writeObject(keyPair);
        }
        Files.writeString(new File(name.getPath() + "_public_key.txt").toPath(), Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded()));
        return keyPair;
    }

    static String sign(PrivateKey key, byte[] data) throws GeneralSecurityException {
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(key);
        signer.update(data);
        return Base64.getEncoder().encodeToString(signer.sign());
    }

    static void reply(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
