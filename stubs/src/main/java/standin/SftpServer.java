/*
 * Stand-in for the bill SFTP server: Apache MINA SSHD with password login (user "bill", password
 * "bill") over the folder DIR/sftp. Its host key is kept in DIR/sftp-hostkey.ser, and the
 * known_hosts line for it is written to DIR/known_hosts.
 */
package standin;

import java.io.File;
import java.nio.file.Files;
import java.security.KeyPair;
import java.util.Collections;

import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

public class SftpServer {

    public static void start(int port, File dir) throws Exception {
        File root = new File(dir, "sftp");
        root.mkdirs();
        SimpleGeneratorHostKeyProvider hostKey = new SimpleGeneratorHostKeyProvider(new File(dir, "sftp-hostkey.ser").toPath());
        SshServer server = SshServer.setUpDefaultServer();
        server.setHost("127.0.0.1");
        server.setPort(port);
        server.setKeyPairProvider(hostKey);
        server.setPasswordAuthenticator((user, password, session) -> "bill".equals(user) && "bill".equals(password));
        server.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        server.setFileSystemFactory(new VirtualFileSystemFactory(root.toPath()));
        server.start();
        KeyPair keyPair = hostKey.loadKeys(null).iterator().next();
        Files.writeString(new File(dir, "known_hosts").toPath(), "[127.0.0.1]:" + port + " " + PublicKeyEntry.toString(keyPair.getPublic()) + "\n");
    }
}
