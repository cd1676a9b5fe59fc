/*
 * Starts a fresh server for each test with its plugins folder in a JUnit temporary directory, and
 * captures standard output into a buffer. Assertions poll that buffer until the text appears or
 * time runs out, rather than checking once. start must come before run, the output checks and
 * stop.
 */
package io.quaredor.vouchers;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.bukkit.StandInServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

// runs the stand-in server in a temporary folder and records what it prints
abstract class ServerTest {
    @TempDir
    Path plugins;
    private final PrintStream console = System.out;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private StandInServer server;

    Path dataFile(final String name) {
        // The plugin's data folder is Vouchers under the plugins folder; an empty name gives that
        // folder itself.
        return this.plugins.resolve("Vouchers/" + name);
    }

    void start(final String config, final boolean supportPlugins) throws Exception {
        if (config != null) {
            // Writing config.yml first makes the plugin load it instead of seeding the demo
            // voucher; a null config leaves the folder empty, as on a fresh install.
            Files.createDirectories(this.dataFile(""));
            Files.writeString(this.dataFile("config.yml"), config);
        }
        // Output is redirected before the server starts so its startup lines are captured too, and
        // autoflush keeps the buffer current.
        System.setOut(new PrintStream(this.output, true));
        this.server = new StandInServer(this.plugins.toFile(), supportPlugins);
        // start returns only once the plugin has loaded at least one voucher.
        this.await(() -> !Vouchers.get().getVoucherManager().getVoucherNames().isEmpty());
    }

    void run(final String... lines) {
        for (final String line : lines) {
            this.server.run(line);
        }
    }

    String output() {
        return this.output.toString();
    }

    void assertPrinted(final String... texts) throws InterruptedException {
        for (final String text : texts) {
            // Each text is awaited on its own, so the order of the texts in the output is not
            // checked.
            this.await(() -> this.output().contains(text));
        }
    }

    private void await(final BooleanSupplier condition) throws InterruptedException {
        // Checks about every 10 ms and fails after 1000 tries, roughly ten seconds, with the whole
        // output as the message.
        for (int tries = 0; !condition.getAsBoolean(); tries++) {
            assertTrue(tries < 1000, this.output());
            Thread.sleep(10);
        }
    }

    @AfterEach
    void stop() {
        this.server.stop();
        // Puts the real System.out back for the next test.
        System.setOut(this.console);
    }
}
