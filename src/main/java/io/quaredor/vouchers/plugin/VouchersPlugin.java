/*
 * Bukkit entry point that creates the plugin's core on enable and passes the disable call to it;
 * getVouchers gives null before onEnable.
 */
package io.quaredor.vouchers.plugin;

import io.quaredor.vouchers.Vouchers;

import org.bukkit.plugin.java.JavaPlugin;

public final class VouchersPlugin extends JavaPlugin {
    private Vouchers vouchers;

    @Override
    public void onEnable() {
        this.vouchers = new Vouchers(this);
        this.vouchers.enable();
    }

    @Override
    public void onDisable() {
        this.vouchers.disable();
    }

    public Vouchers getVouchers() {
        return this.vouchers;
    }
}
