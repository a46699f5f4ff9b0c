/*
 * Checks the two MyBank bill routes against files placed in the folder the SFTP server reads from,
 * and checks SftpClient's argument and host-key handling. Beyond the answers themselves, it reads
 * /proc to confirm that the downloaded file is closed and that no SFTP connection stays open, so
 * it needs a Linux /proc.
 */
package com.brivitra.payservice;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.brivitra.payservice.common.SftpClient;
import com.brivitra.payservice.proxy.sal.mybankpay.MyBankDirectInterface;
import com.brivitra.payservice.proxy.sal.mybankpay.MyBankPolyInterface;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import standin.StandIns;

/** MyBank bills over SFTP from the stand-in server. */
class BillDownloadTest extends StandInTest {

    @Autowired
    private MyBankDirectInterface direct;

    @Autowired
    private MyBankPolyInterface poly;

    /**
     * Names the file by day as yyyyMMdd, the form the routes look up when a date is posted as
     * yyyy-MM-dd. mkdirs does nothing if the folder already exists.
     */
    private static void place(String day, String csv) throws Exception {
        File folder = new File(DIR, "sftp/payservice");
        folder.mkdirs();
        Files.writeString(new File(folder, day + ".csv").toPath(), csv);
    }

    /** The files that this process holds open, from /proc/self/fd. */
    private static List<String> openFiles() throws IOException {
        List<String> open = new ArrayList<>();
        // Each fd entry is a link, so its canonical path is the open file itself.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            open.add(fd.getCanonicalPath());
        }
        return open;
    }

    /** The TCP connections on this machine that are established to the SFTP stand-in. */
    private static long sftpConnections() throws IOException {
        // /proc/net/tcp writes a port as four uppercase hex digits after a colon; for example,
        // port 2222 becomes :08AE.
        String port = String.format(":%04X", StandIns.SFTP_PORT);
        List<String> lines = new ArrayList<>(Files.readAllLines(Paths.get("/proc/net/tcp")));
        lines.addAll(Files.readAllLines(Paths.get("/proc/net/tcp6")));
        // After trimming and splitting, column 2 holds the remote address and column 3 the state,
        // where 01 means established. Matching on the remote port counts only client sockets, and
        // the header line never matches.
        return lines.stream().map(line -> line.trim().split("\\s+")).filter(columns -> columns[2].endsWith(port) && "01".equals(columns[3])).count();
    }

    @Test
    void bothEndpointsReturnTheRowsOfTheDaysFile() throws Exception {
        place("20261215", "orderNo,outTradeNo,merchantId,tradeType,totalAmount,tradeStatus,tradeTime\nM001,D2,M1,PAY,12.50,SUCCESS,2026-12-15 10:00:00\n"
                + "M002,D3,M1,REFUND,,SUCCESS,2026-12-15 11:00:00\n");
        for (String endpoint : new String[] {"/mybank/direct/downloadBill", "/mybank/poly/downloadBill"}) {
            // The body is a JSON string holding a date, which binds to the route's Date parameter.
            JSONArray rows = JSON.parseArray(call(endpoint, "\"2026-12-15\"").getBody());
            assertThat(rows).hasSize(2);
            assertThat(rows.getJSONObject(0).getString("outTradeNo")).isEqualTo("D2");
            assertThat(rows.getJSONObject(0).getString("tradeTime")).isEqualTo("2026-12-15 10:00:00");
            // isEqualTo on BigDecimal also compares scale, so this check requires exactly 12.5,
            // not 12.50.
            assertThat(rows.getJSONObject(0).getBigDecimal("totalAmount")).isEqualTo(new BigDecimal("12.5"));
            assertThat(rows.getJSONObject(1).getString("outTradeNo")).isEqualTo("D3");
            // An empty amount column comes back as null.
            assertThat(rows.getJSONObject(1).get("totalAmount")).isNull();
        }
        // The local copy of the file must not stay open once both answers are back.
        assertThat(openFiles()).doesNotContain(new File("target/bills-downloaded/20261215.csv").getCanonicalPath());
    }

    @Test
    void aMissingFileGivesAnEmptyAnswerAndAHeaderOnlyFileAnEmptyList() throws Exception {
        // When there is no file for the day, the answer has no body at all rather than an empty
        // list.
        assertThat(call("/mybank/poly/downloadBill", "\"1999-01-01\"").getBody()).isNull();
        assertThat(call("/mybank/direct/downloadBill", "\"1999-01-01\"").getBody()).isNull();
        assertThat(sftpConnections()).isZero();
        place("20261214", "orderNo,outTradeNo,merchantId,tradeType,totalAmount,tradeStatus,tradeTime\n");
        // A file with only a header gives an empty list, so the header is never read as a row.
        assertThat(call("/mybank/poly/downloadBill", "\"2026-12-14\"").getBody()).isEqualTo("[]");
    }

    @Test
    void aNullDateIsRefused() {
        // Calling the beans directly, without HTTP, a null date throws.
        assertThatThrownBy(() -> direct.downloadBill(null)).isInstanceOf(IllegalArgumentException.class);
        assertThatThrownBy(() -> poly.downloadBill(null)).isInstanceOf(IllegalArgumentException.class);
    }

    @Test
    void sftpClientChecksItsHostPortAndHostKey() {
        assertThatThrownBy(() -> new SftpClient(" ")).isInstanceOf(IllegalArgumentException.class);
        // Ports just outside both ends of the range 1 to 65535 are refused.
        assertThatThrownBy(() -> new SftpClient("127.0.0.1", 0)).isInstanceOf(IllegalArgumentException.class);
        assertThatThrownBy(() -> new SftpClient("127.0.0.1", 65536)).isInstanceOf(IllegalArgumentException.class);
        assertThat(new SftpClient("localhost", StandIns.SFTP_PORT).login("bill", "bill")).isFalse();
        SftpClient known = new SftpClient("127.0.0.1", StandIns.SFTP_PORT);
        assertThat(known.login("bill", "bill")).isTrue();
        known.logout();
    }
}
