/*
 * Drives the /vouchers commands on a server with the default configuration and a joined player
 * Steve. Each test checks what the console and players are told and what ends up in inventories.
 * It covers giving, including full inventories and -force, refusal of unknown vouchers, unknown
 * players and senders without permission, reloading both files, help pages and tab completion.
 */
package io.quaredor.vouchers;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CommandsTest extends ServerTest {
    @BeforeEach
    void startServer() throws Exception {
        // No config is written, so the demo voucher test_voucher is the only one.
        this.start(null, true);
        this.run("join Steve");
    }

    @Test
    void giveTagsTheVoucherIntoTheFirstEmptySlot() throws Exception {
        // The stone takes slot 0, so the voucher goes into slot 1, tagged with its identifier.
        this.run("give Steve STONE", "vouchers give Steve test_voucher", "inv Steve");
        this.assertPrinted("[CONSOLE] You have successfully given a test_voucher voucher to Steve!",
                "1: DIAMOND_SWORD x1 {vouchers:voucher=test_voucher}");
    }

    @Test
    void giveToAFullInventoryDropsTheVoucherOnlyWhenForced() throws Exception {
        // Thirty-six stones fill every storage slot, hotbar included, leaving no empty slot.
        for (int slot = 0; slot < 36; slot++) {
            this.run("give Steve STONE");
        }
        this.run("vouchers give Steve test_voucher");
        this.assertPrinted("[CONSOLE] Steve has a full inventory. Please try again later!");
        // Without -force the voucher is neither given nor dropped.
        assertFalse(this.output().contains("Dropped"));
        this.run("vouchers give Steve -force test_voucher");
        this.assertPrinted("Dropped DIAMOND_SWORD x1 {vouchers:voucher=test_voucher} at Location[world=World[name=world]");
    }

    @Test
    void giveRefusesUnknownVouchersAndPlayersAndSendersWithoutPermission() throws Exception {
        this.run("join Alex", "vouchers give Steve nope", "vouchers give Bob test_voucher", "sudo Alex vouchers give Alex test_voucher");
        this.assertPrinted("[CONSOLE] Invalid Voucher: nope", "[CONSOLE] Invalid player: Bob",
                "[Alex] You don't have permission to execute this command!");
        // Neither player received anything from the refused commands.
        assertNull(Bukkit.getPlayerExact("Steve").getInventory().getItem(0));
        assertNull(Bukkit.getPlayerExact("Alex").getInventory().getItem(0));
        // With vouchers.admin, the same command Alex was refused now succeeds.
        this.run("perm Alex vouchers.admin", "sudo Alex vouchers give Alex test_voucher");
        this.assertPrinted("[Alex] You have successfully given a test_voucher voucher to Alex!");
    }

    @Test
    void reloadReadsConfigAndMessagesAgainAndNoArgumentSendsOne() throws Exception {
        // Both files change on disk only, so only the reload can make the new key voucher and the
        // new message visible.
        Files.writeString(this.dataFile("config.yml"), "key: {material: DIAMOND, display_name: Key}\n", StandardOpenOption.APPEND);
        Files.writeString(this.dataFile("messages.yml"), "no_argument: Try /vouchers help\n");
        this.run("vouchers reload");
        this.assertPrinted("[CONSOLE] You have successfully reloaded the configuration!");
        this.run("vouchers give Steve key", "vouchers");
        // The bare /vouchers command answers with the no_argument entry from the replaced messages
        // file.
        this.assertPrinted("given a key voucher to Steve!", "[CONSOLE] Try /vouchers help");
    }

    @Test
    void helpListsTheSubcommandsAPageAtATime() throws Exception {
        this.run("vouchers help");
        this.assertPrinted("[CONSOLE] Voucher v1.0.0 Commands\n\n[CONSOLE] - /vouchers give give <target> <voucher> [-force] - Gives",
                "help  - \n[CONSOLE] - /vouchers reload  - Reloads the configuration");
        this.run("vouchers help 2");
        // Every subcommand fits on page 1, so page 2 is reported as invalid.
        this.assertPrinted("[CONSOLE] Invalid help page: 2");
    }

    @Test
    void tabCompletesSubcommandsAndVoucherNames() throws Exception {
        // The trailing space asks for the next argument after the player, which is the voucher
        // name.
        this.run("tab vouchers re", "tab vouchers give Steve ");
        this.assertPrinted("[reload]", "[test_voucher]");
    }
}
