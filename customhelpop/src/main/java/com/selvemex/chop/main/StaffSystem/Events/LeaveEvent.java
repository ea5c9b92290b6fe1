package com.selvemex.chop.main.StaffSystem.Events;

import com.selvemex.chop.main.MSGSystem.MSG;
import com.selvemex.chop.main.main;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class LeaveEvent implements Listener {
    FileConfiguration config = main.instance.getConfig();

    @EventHandler
    public void onLeave(PlayerQuitEvent e) {
        Player p = e.getPlayer();

        // A listed name leaves the staff list on quitting, whether joining or /staffsystem add put
        // it there.
        main.stafflist.remove(p.getName());

        // The player leaves the reply map on both sides, so /r never goes to someone offline.
        MSG.msg.remove(p);
        MSG.msg.values().removeIf(p::equals);
    }

}
