/*
 * Provides a JSch-based SFTP client for fetching remote files. The call order is: construct, then
 * login, then download as needed, then logout. The session and sftp fields hold the state shared
 * by these calls. login fills them, download uses the open channel, and logout closes both.
 */
package com.brivitra.payservice.common;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 *  sftp client
 * </p>
 *
 */
public class SftpClient {

    private static final Logger log = LoggerFactory.getLogger(SftpClient.class);

    private String host;
    private int port;

    private ChannelSftp sftp;
    private Session session;

    public SftpClient(String host) {
        this(host, 22);
    }

    public SftpClient(String host, int port) {
        if (StringUtils.isBlank(host)) {
            throw new IllegalArgumentException("host is null!");
        }
        // Only ports 1 to 65535 are accepted.
        if (port <= 0 || port >= 65536) {
            throw new IllegalArgumentException("port error!");
        }
        this.host = host;
        this.port = port;
    }

    /**
     * 仅用户名登录（无密码、无密钥）
     *
     * @param username   用户名
     * @return 是否成功
     */
    public boolean login(String username) {
        // Passes a null password, and through the next overload a null key, so neither is set
        // before connecting.
        return login(username, null);
    }

    /**
     * 密码登录
     *
     * @param username   用户名
     * @param password   登录密码
     * @return 是否成功
     */
    public boolean login(String username, String password) {
        return login(username, password, null);
    }

    /**
     * 密钥登陆
     *
     * @param username   用户名
     * @param password   登录密码
     * @param privateKey 密钥路径
     * @return 是否成功
     */
    public boolean login(String username, String password, String privateKey) {
        // Any JSchException is logged and turned into false. After a failed connect, session may
        // still hold an unconnected session.
        try {
            JSch jSch = new JSch();
            if (!StringUtils.isBlank(privateKey)) {
                jSch.addIdentity(privateKey);
            }
            // The known_hosts file under the user's home is loaded only if it exists.
            File knownHosts = new File(System.getProperty("user.home"), ".ssh/known_hosts");
            if (knownHosts.isFile()) {
                jSch.setKnownHosts(knownHosts.getAbsolutePath());
            }

            session = jSch.getSession(username, host, port);
            if (!StringUtils.isBlank(password)) {
                session.setPassword(password);
            }

            //使用ssh known_hosts校验主机密钥
            Properties config = new Properties();
            // With strict checking on, connect fails if the host key is absent from the loaded
            // known_hosts or does not match it.
            config.put("StrictHostKeyChecking", "yes");

            session.setConfig(config);
            session.connect();

            Channel channel = session.openChannel("sftp");
            channel.connect();
            // The cast holds because an "sftp" channel from JSch is a ChannelSftp.
            this.sftp = (ChannelSftp) channel;
            return true;
        } catch (JSchException e) {
            log.error("sftp 登录失败！", e);
        }
        return false;
    }

    /**
     * Can be called before login or more than once, because the null and connection checks skip
     * anything not open.
     */
    public void logout() {
        if (sftp != null && sftp.isConnected()) {
            sftp.disconnect();
        }
        if (session != null && session.isConnected()) {
            session.disconnect();
        }
    }

    /**
     * 下载文件
     *
     * @param remoteDirectory sftp端文件路径
     * @param remoteFileName  sftp端文件名称
     * @param localDirectory  下载到本地的文件路径
     * @param localFileName   下载到本地的文件名称
     * @return 文件
     * @throws SftpException
     * @throws IOException
     */
    public File download(String remoteDirectory, String remoteFileName, String localDirectory, String localFileName) throws SftpException, IOException {
        // Requires a prior successful login, since sftp is null until then. The cd persists on the
        // channel, so later relative names resolve from this directory.
        if (!StringUtils.isBlank(remoteDirectory)) {
            sftp.cd(remoteDirectory);
        }
        File localDirectoryFile = new File(localDirectory);
        if (!localDirectoryFile.exists()) {
            localDirectoryFile.mkdirs();
        }
        // The directory and file name are joined as plain strings, so localDirectory needs a
        // trailing separator. For example, "/tmp/" with "a.txt" gives "/tmp/a.txt", but "/tmp"
        // gives "/tmpa.txt".
        File downloadFile = new File(localDirectory + localFileName);
        // An existing local file is overwritten. The stream is closed even when get throws.
        try (FileOutputStream outputStream = new FileOutputStream(downloadFile)) {
            sftp.get(remoteFileName, outputStream);
        }
        return downloadFile;
    }

}
