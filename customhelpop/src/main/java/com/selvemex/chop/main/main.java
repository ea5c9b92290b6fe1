/*
 * Runs a Bukkit plugin whose main job is /helpop: a player's words are joined into one line and
 * relayed to every online player holding either of two permissions named in config.yml, along with
 * a clickable reply that prefills /msg. onEnable stores the static instance, creates the cooldown
 * maps, writes the default config, registers the listeners and the executors of the other
 * commands, and makes sure data.yml exists. onCommand tests subcommands in a fixed order (version,
 * plugin, disable, view, reload) before treating the arguments as a help message. After a message
 * is sent, a per-player countdown task blocks repeats, and reloadData, getData and saveData lazily
 * load and write data.yml.
 */
package com.selvemex.chop.main;

import com.selvemex.chop.main.MSGSystem.MSG;
import com.selvemex.chop.main.MSGSystem.R;
import com.selvemex.chop.main.MSGSystem.SocialSpy;
import com.selvemex.chop.main.StaffSystem.Events.CmdChatEvent;
import com.selvemex.chop.main.StaffSystem.Events.JoinEvent;
import com.selvemex.chop.main.StaffSystem.Events.LeaveEvent;
import com.selvemex.chop.main.StaffSystem.Fly;
import com.selvemex.chop.main.StaffSystem.StaffChat;
import com.selvemex.chop.main.StaffSystem.StaffSys;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class main extends JavaPlugin implements Listener{
	/**
	 * Assigned in onEnable and static so other classes can reach the running plugin; it is null
	 * before onEnable runs.
	 */
	public static main instance;
	
	/**
	 * Seconds left per player; the mere presence of a key is what blocks another helpop, and the
	 * entry is removed once the count reaches zero.
	 */
	private HashMap<Player, Integer> cooldownTime;
    /**
     * The repeating countdown task for each player in cooldownTime; both maps gain and lose a
     * player's entry together.
     */
    private HashMap<Player, BukkitRunnable> cooldownTask;
    
    private HashMap<Player, Integer> cooldownAdd;
    private HashMap<Player, BukkitRunnable> cooldownAddTask;
    
    private HashMap<Player, Integer> cooldownRemove;
    private HashMap<Player, BukkitRunnable> cooldownRemoveTask;
    
    /**
     * Public static lists reached from other classes; nothing in this class adds to them or clears
     * them, not even on enable or disable.
     */
    public static ArrayList<String> stafflist = new ArrayList<String>();
    public static ArrayList<String> socialspy = new ArrayList<String>();
    public static ArrayList<String> fly = new ArrayList<String>();
    
	@Override
	public void onEnable() { // Iniciar el plugin
	    // Set before any listener or executor is built, so those objects can already use the
	    // static instance while they are being constructed.
	    instance = this;
	    
	    // The maps are created here, not at declaration, so onCommand depends on onEnable having
	    // run before any command arrives.
	    cooldownTime = new HashMap<>();
	    cooldownTask = new HashMap<>();
	    
	    cooldownAdd = new HashMap<>();
	    cooldownAddTask = new HashMap<>();
	    
	    cooldownRemove = new HashMap<>();
	    cooldownRemoveTask = new HashMap<>();

	    // Writes the bundled config.yml only when none exists, so the exists check below normally
	    // finds the file and that branch only acts as a fallback.
	    saveDefaultConfig();
	    getServer().getConsoleSender().sendMessage("Activando CustomHelpOP v1.0.5.6");
	    // onCommand calls getConfig() on every use, so a later reload takes effect without
	    // registering anything again.
	    registerEvents();
	    registerCommands(); 
	    
	    File config = new File(getDataFolder() + File.separator + "config.yml");
	    if(!config.exists()) {
	    	getServer().getConsoleSender().sendMessage("Configuracion no encontrada");
	        getServer().getConsoleSender().sendMessage("Copiando Configuracion por defecto...");
	        getConfig().options().copyDefaults(true);
	        saveConfig();
	        reloadConfig();
	    }
	    reloadConfig();
	    
	    File data = new File(getDataFolder() + File.separator + "data.yml");
	    // When data.yml is missing, reloadData loads an empty configuration from the absent file
	    // and saveData writes it out, leaving an empty data.yml on disk; any failure is only
	    // logged at info level.
	    if(!data.exists()) {
	    	try {
	    		reloadData();
	    		saveData();
	        } catch(Exception e) {
	        	getServer().getLogger().info("Ha habido un error al cargar la data.yml");
	        }
	    }
	}
	
	private void registerEvents() { // Registrar Eventos [Listener]
		getServer().getPluginManager().registerEvents(this, this); 
		getServer().getPluginManager().registerEvents(new JoinEvent(), this); // StaffSystem
		getServer().getPluginManager().registerEvents(new LeaveEvent(), this); // StaffSystem
		// Unlike the other two listeners, CmdChatEvent receives this plugin instance.
		getServer().getPluginManager().registerEvents(new CmdChatEvent(this), this); // StaffSystem
	}
	
	private void registerCommands() { // Registrar Comandos
		// getCommand returns null for a name not declared in plugin.yml, so every name here must
		// be declared there or enabling stops with an exception; helpop is not given an executor
		// and therefore reaches onCommand below.
		getCommand("msg").setExecutor(new MSG());
	    getCommand("r").setExecutor(new R());
	    StaffChat staffChat = new StaffChat();
	    getCommand("staffchat").setExecutor(staffChat);
	    getServer().getPluginManager().registerEvents(staffChat, this);
	    getCommand("staffsystem").setExecutor(new StaffSys());
	    getCommand("socialspy").setExecutor(new SocialSpy(this));
	    getCommand("fly").setExecutor(new Fly());
	}
	
	///// DATA.YML /////
	private FileConfiguration data = null;
	private File dataFile = null;
    
    /**
     * dataFile is built once, on the first call, but data is replaced by a fresh load on every
     * call, discarding any unsaved changes.
     */
    public void reloadData() {
        if(dataFile == null){
        	dataFile = new File(getDataFolder(), "data.yml");
        }
        data = YamlConfiguration.loadConfiguration(dataFile);
        
        getResource("data.yml");
    }
    
    /**
     * Lazily loads on first access, so callers never receive null.
     */
    public FileConfiguration getData() {
        if(data == null) {
            reloadData();
        }
        return data;
    }
    
    /**
     * Does nothing until data has been loaded through reloadData or getData, so calling it earlier
     * writes no file; write failures are logged instead of being thrown.
     */
    public void saveData() {
        if(data == null || dataFile == null){
        	return;
        }
        try {
            getData().save(dataFile);
        } catch (Exception ex) {
        	getLogger().info("No se ha podido guardar la data.");
        }
    }
    ////////////////////	

	@Override
	public void onDisable() { // Desactivar el plugin
		getServer().getConsoleSender().sendMessage("[---] CustomHelpOP [---]");
        getServer().getConsoleSender().sendMessage("[Info] Guardando...");
        getServer().getConsoleSender().sendMessage("[Info] Guardado!");
        getServer().getConsoleSender().sendMessage("[Info] Desactivando plugin...");
        getServer().getConsoleSender().sendMessage("[----------------------]");
        // config.yml is read from disk again before it is written, so edits made there since the
        // last reload are kept; data.yml is left as it was on disk.
        reloadConfig();
        saveConfig();
	}
	
	/**
	 * Runs before onEnable, while the config and the cooldown maps are not yet set up.
	 */
	public void onLoad() {
		getServer().getConsoleSender().sendMessage("[Info] Cargando...");
	}
	
	/**
	 * As the default executor for plugin commands that have none of their own, this handles only
	 * helpop; any other name returns false, which makes Bukkit show that command's usage line.
	 */
	public boolean onCommand(CommandSender sender, //Lista de comandos y variables
			Command cmd, //Comandos
			String label, 
			String[] args) {

	    if(cmd.getName().equalsIgnoreCase("helpop")){ 
	        // With no arguments, the sender gets the configured less-args and usage texts and
	        // nothing is relayed.
	        if (args.length==0){ //HELPOP
	        	sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("plugin-customs.prefix")+" "+getConfig().getString("less-args"))); //Sin parametros
	        	sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("plugin-customs.prefix")+" "+getConfig().getString("usage"))); //Cómo usar...
	        	return true; //No iniciar el resto del programa		    	
		    }
	        
	        //////////// VERSION ////////////
		    if (args.length==1 && args[0].equalsIgnoreCase("version")){
	    	sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("plugin-customs.prefix")+ ChatColor.GREEN + " Version: 1.0.5.6"));
	    	sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("plugin-customs.prefix")+ ChatColor.GREEN + " Plugin by: " + ChatColor.DARK_AQUA + "ExampleDev"));
			return true; //No iniciar el resto del programa
	        }
		    //////////// VERSION ////////////
		    
		    //////////// PLUGIN ////////////
	        if(args[0].equalsIgnoreCase("plugin")){
	    	sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("plugin-customs.prefix")+ ChatColor.GREEN + " Plugin by: " + ChatColor.DARK_AQUA + "ExampleDev"));
	    	sender.sendMessage(ChatColor.DARK_PURPLE + "" + ChatColor.STRIKETHROUGH + "------------------------------------"); 
	    	sender.sendMessage("");
	    	sender.sendMessage(ChatColor.AQUA + "CustomHelpOP ha sido creado como un plugin público, por eso, se lanzan recientemente actualizaciones para mejorar la experiencia del usuario. Asi pues, ves algún error no duden en contactar por twitter con " + ChatColor.GREEN + "@ExampleDev" + ChatColor.AQUA + ". Gracias por usar CustomHelpOP!");
	    	sender.sendMessage("");
	    	sender.sendMessage(ChatColor.RED + "- " + ChatColor.YELLOW + "/helpop <mensaje>");
	    	sender.sendMessage(ChatColor.RED + "- " + ChatColor.YELLOW + "/helpop version");
	    	sender.sendMessage(ChatColor.RED + "- " + ChatColor.YELLOW + "/helpop plugin");
	    	sender.sendMessage(ChatColor.RED + "- " + ChatColor.YELLOW + "/helpop view <args>");
	    	sender.sendMessage(ChatColor.RED + "- " + ChatColor.YELLOW + "/helpop reload");
	    	sender.sendMessage(ChatColor.RED + "- " + ChatColor.YELLOW + "/helpop disable");
	    	sender.sendMessage(ChatColor.RED + "- " + ChatColor.YELLOW + "/msg <jugador> <mensaje>");
	    	sender.sendMessage(ChatColor.RED + "- " + ChatColor.YELLOW + "/r <mensaje>");
	    	sender.sendMessage(ChatColor.RED + "- " + ChatColor.YELLOW + "/staffchat <mensaje>" + ChatColor.GREEN + "" + ChatColor.BOLD + " NUEVO");
	    	sender.sendMessage(ChatColor.RED + "- " + ChatColor.YELLOW + "/socialspy" + ChatColor.GREEN + "" + ChatColor.BOLD + " NUEVO");
	    	sender.sendMessage("");
	    	sender.sendMessage(ChatColor.DARK_PURPLE + "" + ChatColor.STRIKETHROUGH + "------------------------------------");
			return true; //No iniciar el resto del programa
	        }
		    //////////// PLUGIN ////////////
	        
	        //////////// DISABLE ////////////
	        if(sender.hasPermission(getConfig().getString("permission-customs.admin-cmds"))){
		    if(args[0].equalsIgnoreCase("disable")){
		    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("plugin-customs.prefix") +" "+ ChatColor.AQUA + "Guardando Data..."));
		    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("plugin-customs.prefix") +" "+ ChatColor.AQUA + "Server Version: " + ChatColor.GREEN + getServer().getBukkitVersion()));
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("plugin-customs.prefix")+" "+ getConfig().getString("disable"))); 
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("plugin-customs.prefix") +" "+ ChatColor.RED + "Plugin desactivado correctamente!"));	
			// disablePlugin triggers onDisable, which saves config.yml; the method then returns at
			// once.
			getServer().getPluginManager().disablePlugin(this); //Desactivar Plugin
			return true; //Retornar al servidor
		        }
	        }
		    //////////// DISABLE ////////////
		    
		    //////////// VIEW ////////////
	        if(args[0].equalsIgnoreCase("view")){
			if (args.length < 1){
	    	sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("plugin-customs.prefix")+" "+getConfig().getString("less-args")));
			}
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("plugin-customs.prefix")+ChatColor.GOLD+ " Args:")); 
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("plugin-customs.prefix")+ChatColor.GREEN+" prefix"+ChatColor.GOLD+", "+ChatColor.GREEN+"reload"+ChatColor.GOLD+ ", "+ChatColor.GREEN+"usage"+ChatColor.GOLD+", "+ChatColor.GREEN+"onhelpop"+ChatColor.GOLD+", "+ChatColor.GREEN+"less-args"+ChatColor.GOLD+", "+ChatColor.GREEN+"no-perms"+ChatColor.GOLD+", "+ChatColor.GREEN+"no-console"+ChatColor.GOLD+", "+ChatColor.GREEN+"cooldown-msg"+ChatColor.GOLD+", "+ChatColor.GREEN+"cooldown-msg-final")); //Mostrar argumentos
			// With "view" alone only the list is shown.
			if (args.length==1){
			return true;
				}
	        // Only prefix returns early; every other key falls through to the shared return below,
	        // and an unknown key prints nothing after the list, so "/helpop view usage" shows the
	        // list and then the usage text.
	        if (args[1].equalsIgnoreCase("prefix")){
	        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ChatColor.AQUA+"[View] "+getConfig().getString("plugin-customs.prefix"))); //Prefix
	        return true;
	        } 
	        if (args[1].equalsIgnoreCase("reload")){
		     sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ChatColor.AQUA+"[View] "+getConfig().getString("reload"))); //Reload
	        } 
	        if (args[1].equalsIgnoreCase("usage")){
		     sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ChatColor.AQUA+"[View] "+getConfig().getString("usage"))); //Usage
		    } 
	        if (args[1].equalsIgnoreCase("onhelpop")){
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ChatColor.AQUA+"[View] "+getConfig().getString("onhelpop"))); //Onhelpop
			} 
	        if (args[1].equalsIgnoreCase("less-args")){
	        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ChatColor.AQUA+"[View] "+getConfig().getString("less-args"))); //Less-args
	        } 
	        if (args[1].equalsIgnoreCase("no-perms")){
		    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ChatColor.AQUA+"[View] "+getConfig().getString("no-perms"))); //No-perms
	        } 
	        if (args[1].equalsIgnoreCase("no-console")){
		    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ChatColor.AQUA+"[View] "+getConfig().getString("no-console"))); //No-console
			} 
	        if (args[1].equalsIgnoreCase("cooldown-msg")){
			// The two cooldown texts live under the cooldown-customs section, unlike the other
			// keys, which sit at the top level.
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ChatColor.AQUA+"[View] "+getConfig().getString("cooldown-customs.cooldown-msg"))); //Cooldown
			} 		
	        if (args[1].equalsIgnoreCase("cooldown-msg-final")){
		    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ChatColor.AQUA+"[View] "+getConfig().getString("cooldown-customs.cooldown-msg-final"))); //Cooldown
	        }
			return true;
	        }
		    //////////// VIEW ////////////
		    
		    //////////// RELOAD ////////////
			if (args[0].equalsIgnoreCase("reload")){
			// Non-admins are told exactly which permission they lack, read from
			// permission-customs.admin-cmds.
			if (!sender.hasPermission(getConfig().getString("permission-customs.admin-cmds"))){
		    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("plugin-customs.prefix")+" "+ getConfig().getString("no-perms")));
		    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("plugin-customs.prefix")+" "+ ChatColor.RED +  "Te falta el permiso: " + ChatColor.AQUA +  getConfig().getString("permission-customs.admin-cmds")));
			return true;
			}
			// Re-reads config.yml; cooldowns already counting keep their current values, and only
			// later sends read the new cooldown length.
			this.reloadConfig();
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("plugin-customs.prefix")+" "+ getConfig().getString("reload")));
			return true;
			}
		    //////////// RELOAD ////////////
		    
	        if(!(sender instanceof Player)){
	            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("plugin-customs.prefix")+" "+getConfig().getString("no-console")));
	            return true;
	        }
	        Player p = (Player) sender;
	        
	        //////////// COOLDOWN ////////////
	        if(cooldownTime.containsKey(p)){
		    p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("plugin-customs.prefix") +" "+ getConfig().getString("cooldown-customs.cooldown-msg") +" "+ cooldownTime.get(p) +" "+ getConfig().getString("cooldown-customs.cooldown-msg-final")));
			return true;
	        }
		    //////////// COOLDOWN ////////////
		    
		    //////////// HELPOP CMD ////////////
			String msg = ""; // HELPOP
			// Joins every argument with a trailing space, so "/helpop need help" gives "need help
			// " with one space at the end.
			for(int i = 0; i < args.length; i++) { // HELPOP
				msg = msg + args[i] + " "; // HELPOP
			}
			// %msg% is substituted before & codes are translated, so any & codes the player typed
			// are turned into colours as well.
			TextComponent message = new TextComponent(ChatColor.translateAlternateColorCodes('&', getConfig().getString("plugin-customs.prefix") + " " + getConfig().getString("helpop-customs.second").replace("%msg%", msg))); //Clickeable en chat con el nombre del jugador.
			// SUGGEST_COMMAND puts "/msg <name> " into the staff member's chat box without sending
			// it.
			message.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/msg " + sender.getName() + " ")); //Hacer el texto clickeable en chat.
			message.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(ChatColor.GREEN + "" + ChatColor.BOLD + "Clica para responder").create())); //Texto al pasar el ratón por encima.
			// Each online player holding the admin or moderator permission gets the four lines,
			// and this includes the sender when they hold one of those permissions.
			for (Player players : Bukkit.getOnlinePlayers()){ 
				if (players.hasPermission(getConfig().getString("permission-customs.admin-cmds")) || players.hasPermission(getConfig().getString("permission-customs.moderator-cmds"))){
					players.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("helpop-customs.lineone")));
					// replaceAll treats %sender% as a regular expression and the player name as a
					// replacement string.
					players.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("plugin-customs.prefix")+" "+getConfig().getString("helpop-customs.first").replaceAll("%sender%", sender.getName())));
					players.spigot().sendMessage(message);
					players.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("helpop-customs.linetwo")));
				}
			}
				// The confirmation always goes to the sender, even when no staff member is online
				// to receive the message.
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("plugin-customs.prefix")+" "+getConfig().getString("helpop-customs.onhelpop").replace("%sent%", msg))); //HELPOP
							
				// The length is read at send time, and getInt gives 0 for a missing key; with 0
				// the first tick brings the count to -1 and clears it, so the player is blocked
				// for about one second.
				cooldownTime.put(p, getConfig().getInt("cooldown-customs.cooldown")); //Cooldown
				cooldownTask.put(p, new BukkitRunnable() {
					@Override
					public void run() {
						// Each tick takes one off the count; at zero or below, both map entries
						// are removed and the task cancels itself.
						cooldownTime.put(p,cooldownTime.get(p)-1);
						if(cooldownTime.get(p) <= 0) { //Si el Cooldown termina...
							cooldownTime.remove(p); //Comando removido.
							cooldownTask.remove(p);
							this.cancel();
						}
					}
				});
				// Starts after a 20-tick delay and repeats every 20 ticks, which is one second at
				// the normal tick rate, so a cooldown of 3 blocks the player for about three
				// seconds.
				cooldownTask.get(p).runTaskTimer(this, 20, 20); //Cooldown
			return true;
	    }
	    
	    //////////// HELPOP CMD ////////////	    
		
		return false;   
	 }
	/**
	 * Uses Bukkit's own ChatColor, fully qualified because the BungeeCord ChatColor is the one
	 * imported in this class.
	 */
	public String Color(String text) {
		return org.bukkit.ChatColor.translateAlternateColorCodes('&', text);
	}
}





//########################################FIN########################################
