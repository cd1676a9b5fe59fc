/*
 * Loads config.yml with Configurate YAML and custom serializers for items, actions and vouchers,
 * and keeps the loaded node and a map of vouchers by key. Reload runs on the plugin executor. When
 * it finds the legacy voucher-section layout, it rewrites the tree in memory into one top-level
 * entry per voucher, then deserializes every root child into a Voucher. Initialize builds the
 * loader, reloads, then saves, so a migrated layout is written back to disk. Callers must run
 * initialize before reload or save, because both use the loader it creates.
 */
package io.quaredor.vouchers.domain.common.config.manager;

import io.quaredor.vouchers.domain.common.config.serializer.ItemStackSerializer;
import io.quaredor.vouchers.domain.common.config.serializer.VoucherActionSerializer;
import io.quaredor.vouchers.domain.common.config.serializer.VoucherSerializer;
import io.quaredor.vouchers.domain.common.executor.PluginExecutor;
import io.quaredor.vouchers.domain.voucher.Voucher;
import io.quaredor.vouchers.domain.voucher.action.VoucherAction;
import org.spongepowered.configurate.CommentedConfigurationNode;
import org.spongepowered.configurate.ConfigurateException;
import org.spongepowered.configurate.yaml.NodeStyle;
import org.spongepowered.configurate.yaml.YamlConfigurationLoader;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public final class VoucherConfigurationManager {

    private YamlConfigurationLoader loader;
    private CommentedConfigurationNode node;
    private Map<String, Voucher> vouchers;

    public CompletableFuture<Void> initialize(final JavaPlugin plugin) {
        final Path configPath = plugin.getDataFolder().toPath().resolve("config.yml");

        this.loader = YamlConfigurationLoader.builder()
                .path(configPath)
                .nodeStyle(NodeStyle.BLOCK)
                .defaultOptions(options -> options.serializers(builder ->
                        builder.register(ItemStack.class, ItemStackSerializer.INSTANCE)
                                .register(VoucherAction.class, VoucherActionSerializer.INSTANCE)
                                .register(Voucher.class, VoucherSerializer.INSTANCE)))
                .build();

        // The save runs even if the reload failed. In that case node may be null, and save then
        // only logs a warning.
        return reload().whenCompleteAsync((unused, throwable) -> {
            if (throwable != null) {
                throwable.printStackTrace();
            }

            save();
        }, PluginExecutor.INSTANCE.getExecutor());
    }

    public void save() {
        if (this.node == null) {
            getLogger().warning("Configuration cannot be saved due to the node being null");
            return;
        }

        try {
            this.loader.save(this.node);
        } catch (final ConfigurateException e) {
            getLogger().warning("An error occurred while saving this configuration: " + e.getMessage());
            // A stack trace is printed only when there is an underlying cause; otherwise the
            // message alone is logged.
            if (e.getCause() != null) {
                e.printStackTrace();
            }
        }
    }

    public CompletableFuture<Void> reload() {
        // A ConfigurateException is wrapped in IllegalStateException, which completes the returned
        // future exceptionally for callers' whenComplete handlers.
        return CompletableFuture.runAsync(() -> {
            try {
                this.node = this.loader.load();

                // Only the legacy layout has a voucher-section key; files already in the flat
                // layout skip straight to deserialization.
                if (this.node.hasChild("voucher-section")) {
                    final CommentedConfigurationNode voucherSectionNode = this.node.node("voucher-section");
                    final CommentedConfigurationNode vouchersNode = voucherSectionNode.node("vouchers");

                    // In the list form, each entry names itself with an identifier field. That
                    // field is dropped because the identifier becomes the map key instead.
                    if (vouchersNode.isList()) {
                        final CommentedConfigurationNode createdMapNode = this.loader.createNode();

                        // converting the voucher list into a map keyed by each voucher's 'identifier'.
                        for (final CommentedConfigurationNode voucherNode : vouchersNode.childrenList()) {
                            final String identifier = voucherNode.node("identifier").getString();
                            voucherNode.removeChild("identifier");

                            // adding the voucher processed by the identifier to the identifier key.
                            createdMapNode.node(identifier).from(voucherNode.copy());
                        }

                        // removing the 'vouchers' node from the section
                        voucherSectionNode.removeChild("vouchers");
                        // placing the created vouchers under their new 'vouchers' key, representing a
                        // map where the key is the identifier and the value is the voucher itself
                        voucherSectionNode.node("vouchers").from(createdMapNode);
                    }

                    // flattening the legacy voucher section into the root node
                    final CommentedConfigurationNode voucherMapNode = voucherSectionNode.node("vouchers");
                    // Built separately and then copied over the root, so old keys are not mixed
                    // with migrated voucher entries.
                    final CommentedConfigurationNode newRootNode = this.loader.createNode();
                    for (final Map.Entry<Object, CommentedConfigurationNode> entry : voucherMapNode.childrenMap().entrySet()) {
                        final String id = entry.getKey().toString();

                        final CommentedConfigurationNode voucherNode = entry.getValue();
                        final CommentedConfigurationNode itemNode = voucherNode.node("item");

                        // An explicit material is carried over only when it differs from PAPER.
                        // For example, DIAMOND becomes a top-level material, while PAPER is
                        // dropped.
                        if (itemNode.hasChild("material")) {
                            final String material = itemNode.node("material").getString();
                            if (!"PAPER".equals(material)) {
                                voucherNode.node("material").set(material);
                            }
                        }

                        // The item's display_name and custom_model_data are lifted onto the
                        // voucher before the item subsection is removed.
                        voucherNode.node("display_name").from(itemNode.node("display_name"));
                        voucherNode.node("custom_model_data").from(itemNode.node("custom_model_data"));
                        voucherNode.removeChild("item");

                        final List<String> actions = voucherNode.node("actions").getList(String.class);
                        final String permission = voucherNode.node("permission").getString("");

                        if (actions != null) {
                            // Actions starting with one fixed redeem-message prefix are dropped.
                            // If nothing is left, the list is set to null so the key is cleared
                            // rather than stored empty.
                            actions.removeIf(action ->
                                    action.startsWith("SEND_MESSAGE: <white>\u0bf0 <gray>You have redeemed"));
                            voucherNode.node("actions").set(actions.isEmpty() ? null : actions);
                        }

                        // A "!" permission paired with its matching RUN_CONSOLE_COMMAND action
                        // becomes a one_time_permission. For example, "!vip.kit" removes that
                        // action, sets one_time_permission to "vip.kit" and drops permission;
                        // without the matching action the entry stays as it is.
                        if (permission.startsWith("!")) {
                            final String addPermissionAction = "RUN_CONSOLE_COMMAND: " +
                                    "lp user %player_name% permission set " + permission.substring(1);

                            if (actions != null && actions.remove(addPermissionAction)) {
                                voucherNode.node("one_time_permission").set(permission.substring(1));

                                voucherNode.removeChild("permission");

                                if (actions.isEmpty()) {
                                    voucherNode.removeChild("actions");
                                } else {
                                    voucherNode.node("actions").set(actions);
                                }
                            }
                        }

                        newRootNode.node(id).from(voucherNode);
                    }

                    this.node.removeChild("voucher-section");
                    // The voucher-section key is removed first, so after the copy the root holds
                    // only the migrated vouchers keyed by id.
                    this.node.from(newRootNode);
                }

                // A new map replaces the old one on each reload, so a map fetched earlier keeps
                // the previous vouchers.
                this.vouchers = new HashMap<>();
                for (final Map.Entry<Object, CommentedConfigurationNode> entry : this.node.childrenMap().entrySet()) {
                    final String id = entry.getKey().toString();
                    // Every top-level key is treated as a voucher and decoded through
                    // VoucherSerializer.
                    final Voucher value = entry.getValue().get(Voucher.class);

                    this.vouchers.put(id, value);
                }
            } catch (final ConfigurateException e) {
                throw new IllegalStateException(e);
            }
        }, PluginExecutor.INSTANCE.getExecutor());
    }

    private Logger getLogger() {
        return Bukkit.getLogger();
    }

    public CommentedConfigurationNode getNode() {
        return this.node;
    }

    public Map<String, Voucher> getVouchers() {
        return this.vouchers;
    }
}
