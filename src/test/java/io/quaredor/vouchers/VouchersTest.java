/*
 * Checks how the plugin reads its configuration and redeems vouchers, on a server started for each
 * test with a given config or none. It covers the flat and sectioned voucher formats and migration
 * of the old voucher-section list. It also covers the demo voucher of a fresh install, permission
 * and one-time-permission checks, and that only a tagged item in the main hand is redeemed. The
 * last tests cover placeholders left unfilled without PlaceholderAPI and items handed out through
 * HibiscusCommons.
 */
package io.quaredor.vouchers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.quaredor.vouchers.domain.common.config.serializer.ItemStackSerializer;
import io.quaredor.vouchers.domain.voucher.Voucher;

import java.nio.file.Files;
import java.util.List;

import me.lojosho.hibiscuscommons.hooks.Hooks;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.junit.jupiter.api.Test;
import org.spongepowered.configurate.BasicConfigurationNode;
import org.spongepowered.configurate.serialize.SerializationException;

class VouchersTest extends ServerTest {
    /**
     * flat keeps its item keys beside the voucher keys, while sectioned nests them under item and
     * adds a one-time permission. gem has only model data, so its name must fall back. The UNKNOWN
     * line checks that unmatched actions are dropped.
     */
    private static final String CONFIG = """
            flat:
                material: BOOK
                display_name: <gold>Flat
                custom_model_data: 7
                permission: vouchers.flat
                actions: ['SEND_MESSAGE: one', 'UNKNOWN: skipped', 'SEND_MESSAGE: two']
            sectioned:
                one_time_permission: vouchers.once
                item: {display_name: <aqua>Sectioned}
                actions: ['RUN_COMMAND: /say a: b']
            gem: {custom_model_data: 3}
            """;

    private static Voucher voucher(final String identifier) {
        return Vouchers.get().getVoucherManager().findByIdentifier(identifier);
    }

    @Test
    void bothConfigFormatsLoad() throws Exception {
        this.start(CONFIG, true);
        // The trailing {} shows no voucher tag, since only given items are tagged.
        assertEquals("BOOK x1 \"Flat\" {}", voucher("flat").getVoucherItem().toString());
        assertEquals(7, voucher("flat").getVoucherItem().getItemMeta().getCustomModelData());
        assertEquals("vouchers.flat", voucher("flat").getVoucherPermission());
        // The UNKNOWN line is gone and the other two keep their order.
        assertEquals(List.of("SEND_MESSAGE: one", "SEND_MESSAGE: two"), voucher("flat").getLineList());

        // gem has no display name anywhere, so its name is its identifier.
        assertEquals(Component.text("gem"), voucher("gem").getDisplayName());

        // sectioned names no material, so its item is PAPER.
        assertEquals("PAPER x1 \"Sectioned\" {}", voucher("sectioned").getVoucherItem().toString());
        // A one-time permission becomes the negated permission "!vouchers.once" plus a console
        // line granting it, placed before the configured lines.
        assertEquals("!vouchers.once", voucher("sectioned").getVoucherPermission());
        assertEquals(List.of("RUN_CONSOLE_COMMAND: lp user %player_name% permission set vouchers.once",
                "RUN_COMMAND: /say a: b"), voucher("sectioned").getLineList());

        // A material that matches nothing fails instead of falling back to PAPER.
        assertThrows(SerializationException.class, () -> ItemStackSerializer.INSTANCE.deserialize(ItemStack.class,
                BasicConfigurationNode.root(node -> node.node("material").raw("NOPE"))));
    }

    @Test
    void legacyVoucherSectionIsMigrated() throws Exception {
        // The old list form, with identifiers as entries, a "!" permission and a grant command,
        // must be rewritten in the new format.
        this.start("""
                voucher-section:
                    vouchers:
                    - identifier: vip
                      permission: '!vouchers.vip'
                      item: {display_name: <gold>VIP}
                      actions: ['SEND_MESSAGE: <white>\u0bf0 <gray>You have redeemed VIP', 'RUN_COMMAND: /spawn',
                                'RUN_CONSOLE_COMMAND: lp user %player_name% permission set vouchers.vip']
                    - identifier: key
                      item: {material: DIAMOND, custom_model_data: 3}
                      actions: ['SEND_MESSAGE: <white>\u0bf0 <gray>You have redeemed Key']
                """, true);
        final String config = Files.readString(this.dataFile("config.yml"));
        // After migration the vouchers are top-level keys, and the "!" permission with its grant
        // command becomes one_time_permission.
        assertTrue(config.startsWith("vip:\n") && config.contains("one_time_permission: vouchers.vip"), config);
        // The old stock redeem messages and grant commands are removed from every voucher.
        assertFalse(config.contains("voucher-section") || config.contains("redeemed") || config.contains("lp user"), config);
        assertEquals("DIAMOND x1 {}", voucher("key").getVoucherItem().toString());
        // key's only line was a stock redeem message, so it ends up with no lines.
        assertTrue(voucher("key").getLineList().isEmpty());
    }

    @Test
    void freshInstallGetsTheDemoVoucher() throws Exception {
        this.start(null, true);
        // The demo voucher is written as the first entry of config.yml.
        assertTrue(Files.readString(this.dataFile("config.yml")).startsWith("test_voucher:\n"));
        this.run("join Steve", "vouchers give Steve test_voucher", "use Steve");
        // Redeeming the demo sends the redeem message, runs its player command with the name
        // filled in, and sends its greeting.
        this.assertPrinted("[Steve] You have redeemed test_voucher!\nSteve issued server command: /say Im Steve!\n",
                "[Steve] Hey Steve!");
    }

    @Test
    void redeemAsksForThePermissionThenTakesOneItem() throws Exception {
        this.start(CONFIG, true);
        this.run("join Steve", "vouchers give Steve flat", "use Steve");
        // Steve lacks vouchers.flat, so the first use is refused.
        this.assertPrinted("[Steve] You don't have permission to redeem this voucher!");
        final PlayerInventory inventory = Bukkit.getPlayerExact("Steve").getInventory();
        // Holding two shows that one use takes exactly one item.
        inventory.getItemInMainHand().setAmount(2);

        this.run("perm Steve vouchers.flat", "use Steve");
        // The redeem message uses the display name without colour, followed by the two
        // SEND_MESSAGE lines in order.
        this.assertPrinted("[Steve] You have redeemed Flat!\n[Steve] one\n[Steve] two\n");
        assertEquals(1, inventory.getItemInMainHand().getAmount());
        this.run("use Steve");
        // Using the last voucher empties the main hand.
        assertNull(inventory.getItemInMainHand());

        // Holding vouchers.once counts as having redeemed sectioned already.
        this.run("perm Steve vouchers.once", "vouchers give Steve sectioned", "use Steve");
        this.assertPrinted("[Steve] You have already redeemed this voucher!");
        // Nothing ran, neither the grant line nor the /say command.
        assertFalse(this.output().contains("/say"));
        // The refused voucher stays in slot 0, so slot 1 is the first empty one.
        assertEquals(1, inventory.firstEmpty());
    }

    @Test
    void onlyATaggedItemInTheMainHandIsRedeemed() throws Exception {
        this.start(null, true);
        // An empty hand and an untagged sword redeem nothing, and the voucher then lands in slot 1
        // after the sword.
        this.run("join Steve", "use Steve", "give Steve DIAMOND_SWORD", "use Steve", "vouchers give Steve test_voucher");
        final Player steve = Bukkit.getPlayerExact("Steve");
        // Even the tagged voucher is ignored when the interaction is for the off hand.
        Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(steve, steve.getInventory().getItem(1), EquipmentSlot.OFF_HAND));
        // Steve received no message at all, neither a redeem message nor a refusal.
        assertFalse(this.output().contains("[Steve]"), this.output());
    }

    @Test
    void placeholdersStayWithoutPlaceholderAPI() throws Exception {
        // false starts the server without the supporting plugins, so PlaceholderAPI is not
        // enabled.
        this.start(null, false);
        this.run("join Steve", "vouchers give Steve test_voucher", "use Steve");
        // Placeholders stay as written in both the command and the message.
        this.assertPrinted("Steve issued server command: /say Im %player_name%!", "[Steve] Hey %player_name%!");
    }

    @Test
    void hibiscusCommonsGivesRedeemableVouchers() throws Exception {
        this.start(null, true);
        // An unknown identifier gives no item through the hook.
        assertNull(Hooks.getItem("vouchers:nope"));
        this.run("join Steve");
        // The hook's item carries the voucher tag, so it redeems like a given voucher.
        Bukkit.getPlayerExact("Steve").getInventory().setItemInMainHand(Hooks.getItem("vouchers:test_voucher"));
        this.run("use Steve");
        this.assertPrinted("[Steve] You have redeemed test_voucher!");
    }
}
