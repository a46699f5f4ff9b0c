package com.brivitra.payservice;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import com.brivitra.payservice.base.main.PayServiceProxyApplication;

import org.springframework.boot.test.context.SpringBootTest;

import standin.StandIns;

/**
 * The service pointed at the stand-ins from stubs/, which start once per test run, with a home
 * folder whose known_hosts holds the SFTP stand-in's host key.
 */
@SpringBootTest(classes = PayServiceProxyApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        "alipay.gateway.url=http://127.0.0.1:18081/gateway.do",
        "download.bill.sftp.localdirectory=target/bills-downloaded/"})
public abstract class StandInTest extends ApiTest {

    protected static final File DIR = new File("target/standins-test");

    static {
        try {
            StandIns.start(DIR);
            File ssh = new File("target/test-home/.ssh");
            ssh.mkdirs();
            Files.copy(new File(DIR, "known_hosts").toPath(), new File(ssh, "known_hosts").toPath(), StandardCopyOption.REPLACE_EXISTING);
            System.setProperty("user.home", ssh.getParentFile().getAbsolutePath());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
