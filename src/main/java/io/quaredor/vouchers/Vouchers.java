/*
 * Wires the voucher plugin together: enable builds the translation, configuration, voucher and
 * command managers, shares the same instances between them, then registers commands, optional
 * integrations and the redeem listener. Configuration is read asynchronously on the plugin
 * executor, and vouchers are loaded only after that read finishes. The static get reaches this
 * object through the VouchersPlugin instance, so other code can reach the managers without having
 * them passed in.
 */
package io.quaredor.vouchers;

import io.quaredor.vouchers.command.manager.VoucherCommandManager;
import io.quaredor.vouchers.domain.common.config.manager.VoucherConfigurationManager;
import io.quaredor.vouchers.domain.common.executor.PluginExecutor;
import io.quaredor.vouchers.domain.listener.VoucherRedeemListener;
import io.quaredor.vouchers.domain.voucher.manager.VoucherManager;
import io.quaredor.vouchers.feedback.TranslationManager;
import io.quaredor.vouchers.plugin.VouchersPlugin;
import io.quaredor.vouchers.support.HibiscusCommonsSupport;
import io.quaredor.vouchers.support.PlaceholderAPISupport;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public final class Vouchers {

    private final JavaPlugin javaPlugin;
    private VoucherConfigurationManager voucherConfigurationManager;
    private VoucherManager voucherManager;
    private VoucherCommandManager voucherCommandManager;

    private TranslationManager translationManager;

    public Vouchers(final JavaPlugin javaPlugin) {
        this.javaPlugin = javaPlugin;
    }

    public void enable() {
        // The executor starts first because the configuration manager runs its load and save work
        // on it; starting it later would leave that work with nowhere to run.
        PluginExecutor.INSTANCE.start();

        this.translationManager = TranslationManager.create(this.javaPlugin);

        this.voucherConfigurationManager = new VoucherConfigurationManager();
        // Both managers share one configuration manager, so vouchers read by a reload are seen by
        // voucher lookups and commands alike.
        this.voucherManager = new VoucherManager(this.voucherConfigurationManager);

        this.voucherCommandManager = new VoucherCommandManager(this.voucherManager, this.voucherConfigurationManager, this.translationManager);

        // voucherManager.load runs only after the configuration future completes. The steps below
        // do not wait for it, so commands and the listener can be registered before any vouchers
        // are loaded.
        this.voucherConfigurationManager.initialize(this.javaPlugin)
                .thenRun(() -> this.voucherManager.load());

        this.voucherCommandManager.initialize(this.javaPlugin);
        PlaceholderAPISupport.checkSupport();
        // The voucher manager is passed in here, unlike the PlaceholderAPI check, which takes no
        // arguments.
        HibiscusCommonsSupport.checkSupport(this.voucherManager);

        Bukkit.getPluginManager()
                .registerEvents(new VoucherRedeemListener(this.voucherManager), this.javaPlugin);
    }

    public void disable() {
        // Only the executor is shut down here; the managers and listeners are not torn down by
        // this method.
        PluginExecutor.INSTANCE.shutdown();
    }

    public JavaPlugin getJavaPlugin() {
        return this.javaPlugin;
    }

    public VoucherConfigurationManager getPluginConfigurationManager() {
        return this.voucherConfigurationManager;
    }

    public VoucherManager getVoucherManager() {
        return this.voucherManager;
    }

    public VoucherCommandManager getCommandManager() {
        return this.voucherCommandManager;
    }

    public TranslationManager getTranslationManager() {
        return this.translationManager;
    }

    /**
     * Returns null-free state only after enable has run; before that the manager getters return
     * null.
     */
    public static Vouchers get() {
        return JavaPlugin.getPlugin(VouchersPlugin.class).getVouchers();
    }
}
