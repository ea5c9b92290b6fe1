/*
 * Drives the whole plugin in-process through one Server object: each test gets a fresh temporary
 * folder, clears the plugin's static lists, loads the plugin from the test class path and joins
 * three players. The run helper wipes every received list before sending a line, so each assertion
 * sees only the replies to that one line. Lines from players go through Server.chat, so commands
 * fire the preprocess event before dispatch and plain text becomes chat. Cooldowns are advanced
 * with Server.tick, at twenty ticks to a second.
 */
package com.selvemex.chop.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvemex.chop.main.MSGSystem.MSG;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The plugin as the stand-in server loads it from its own plugin.yml and config.yml, with Admin
 * (helpop.admin), Mod (helpop.staff) and Steve (no nodes) online.
 */
class PluginTest
{
	/**
	 * JUnit makes a new directory for each test, so the CustomHelpOP folder the plugin writes its
	 * config.yml and data.yml into never carries over between tests.
	 */
	@TempDir
	File folder;
	Server server;
	main plugin;
	Player admin;
	Player mod;
	Player steve;

	@BeforeEach
	void start() throws Exception
	{
		// These collections are static and outlive the per-test plugin instance. Without clearing
		// them, staff, spies, flyers or reply targets from one test would leak into the next; for
		// example, the staff-system tests expect the list to be exactly [Boss].
		main.stafflist.clear();
		main.socialspy.clear();
		main.fly.clear();
		MSG.msg.clear();
		// The Server constructor sets Bukkit.server, so it must come before load; the plugin's
		// static Bukkit calls then reach this test's players.
		server = new Server();
		// Reads plugin.yml through the test class loader, puts the data folder under the temp
		// folder and enables the plugin, so its start-up writes config.yml before any test body
		// runs.
		plugin = (main) server.load(getClass().getClassLoader(), folder);
		// join fires PlayerJoinEvent, so the plugin's join handlers run for each player. Admin and
		// Mod are not op and hold only the one node given.
		admin = server.join("Admin", false, "helpop.admin");
		mod = server.join("Mod", false, "helpop.staff");
		steve = server.join("Steve", false);
	}

	/** Runs a typed line as the sender, after clearing what everyone has received. */
	private void run(CommandSender sender, String line)
	{
		// Without this clearing, join messages or replies to earlier lines would still sit in
		// received and break the exact-list assertions.
		Bukkit.getOnlinePlayers().forEach(player -> player.received.clear());
		server.getConsoleSender().received.clear();
		// A player's slash line passes the command-preprocess event (which social spy sees) before
		// dispatch. The console has no chat, so its leading slash is cut off and the line is
		// dispatched directly.
		if(sender instanceof Player)
			server.chat((Player) sender, line);
		else
			server.dispatch(sender, line.substring(1));
	}

	@Test
	void startWritesConfigAndDataAndStopKeepsEditsToConfig() throws Exception
	{
		File config = new File(folder, "CustomHelpOP/config.yml");
		File data = new File(folder, "CustomHelpOP/data.yml");
		assertTrue(Files.readString(config.toPath()).contains("admin-cmds: helpop.admin"));
		// An empty data configuration is saved as an empty string rather than as YAML for an empty
		// map.
		assertEquals("", Files.readString(data.toPath()));
		// The edit happens while the plugin runs; the check after stop shows disabling does not
		// write the in-memory config back over it.
		Files.writeString(config.toPath(), Files.readString(config.toPath()).replace("helpop.admin", "helpop.jefe"));
		server.stop();
		assertTrue(server.getConsoleSender().received.contains("[Info] Desactivando plugin..."));
		assertTrue(Files.readString(config.toPath()).contains("admin-cmds: helpop.jefe"));
	}

	@Test
	void helpopReachesStaffWithAReplyClick()
	{
		run(steve, "/helpop necesito ayuda");
		// The third line is the message, with a trailing space from the joined words, followed by
		// the click action's value "/msg Steve ", which Player.Spigot appends as text.
		List<String> lines = List.of("------------------------------------", "[HelpOP] Steve pide ayuda:", "[HelpOP] necesito ayuda /msg Steve ", "------------------------------------");
		assertEquals(lines, admin.received);
		assertEquals(lines, mod.received);
		assertEquals(List.of("[HelpOP] Has enviado al staff: necesito ayuda "), steve.received);
	}

	@Test
	void helpopRefusesNoWordsAndTheConsole()
	{
		run(steve, "/helpop");
		assertEquals(List.of("[HelpOP] Faltan argumentos.", "[HelpOP] Uso: /helpop <mensaje>"), steve.received);
		assertTrue(admin.received.isEmpty());
		run(server.getConsoleSender(), "/helpop hola");
		assertEquals(List.of("[HelpOP] Este comando solo puede usarlo un jugador."), server.getConsoleSender().received);
		assertTrue(admin.received.isEmpty());
	}

	@Test
	void helpopCooldownBlocksForTheConfiguredSeconds()
	{
		run(steve, "/helpop uno");
		run(steve, "/helpop dos");
		// The second use comes in the same tick as the first, so the full 10 seconds remain and
		// staff receive nothing.
		assertEquals(List.of("[HelpOP] Debes esperar 10 segundos para volver a usar /helpop."), steve.received);
		assertTrue(admin.received.isEmpty());
		// 180 ticks at 20 a second is 9 seconds, leaving 1 of the 10.
		server.tick(180);
		run(steve, "/helpop dos");
		assertEquals(List.of("[HelpOP] Debes esperar 1 segundos para volver a usar /helpop."), steve.received);
		// 20 more ticks complete the 10 seconds, so the third request goes through.
		server.tick(20);
		run(steve, "/helpop tres");
		assertEquals(List.of("[HelpOP] Has enviado al staff: tres "), steve.received);
	}

	@Test
	void version()
	{
		run(steve, "/helpop version");
		assertEquals(List.of("[HelpOP] Version: 1.0.5.6", "[HelpOP] Plugin by: ExampleDev"), steve.received);
	}

	@Test
	void aboutListsTheCommands()
	{
		run(steve, "/helpop plugin");
		// The about text starts at the fourth received line.
		assertTrue(steve.received.get(3).startsWith("CustomHelpOP ha sido creado como un plugin público"));
		assertTrue(steve.received.contains("- /staffchat <mensaje> NUEVO"));
	}

	@Test
	void viewShowsTheKeysThenAText()
	{
		run(steve, "/helpop view");
		// With no key, view replies with two lines, the second naming the keys.
		assertEquals(2, steve.received.size());
		assertTrue(steve.received.get(1).contains("cooldown-msg-final"));
		run(steve, "/helpop view cooldown-msg");
		// received was cleared by run, so index 2 is the third line of the reply to view
		// cooldown-msg, the text stored under that key.
		assertEquals("[View] Debes esperar", steve.received.get(2));
	}

	@Test
	void reloadReadsAnEditedConfig() throws Exception
	{
		File config = new File(folder, "CustomHelpOP/config.yml");
		// The file is edited on disk before reload, so the reply proves reload reads the file
		// again.
		Files.writeString(config.toPath(), Files.readString(config.toPath()).replace("Configuración recargada.", "Recargado de nuevo."));
		run(admin, "/helpop reload");
		assertEquals(List.of("[HelpOP] Recargado de nuevo."), admin.received);
	}

	@Test
	void reloadAndDisableNeedTheAdminNode()
	{
		run(mod, "/helpop reload");
		assertEquals(List.of("[HelpOP] No tienes permiso para usar este comando.", "[HelpOP] Te falta el permiso: helpop.admin"), mod.received);
		run(mod, "/helpop disable");
		// Mod lacks helpop.admin, so disable is refused as well and the plugin stays enabled.
		assertTrue(plugin.isEnabled());
	}

	@Test
	void disableStopsThePlugin()
	{
		run(admin, "/helpop disable");
		assertTrue(admin.received.contains("[HelpOP] Server Version: " + server.getBukkitVersion()));
		assertTrue(admin.received.contains("[HelpOP] Desactivando el plugin..."));
		assertTrue(server.getConsoleSender().received.contains("[Info] Desactivando plugin..."));
		assertFalse(plugin.isEnabled());
		run(admin, "/helpop version");
		// Dispatch skips commands of disabled plugins, so the server itself answers that the
		// command is unknown.
		assertEquals(List.of("Comando desconocido: /helpop"), admin.received);
	}

	@Test
	void msgReachesTheTarget()
	{
		run(admin, "/msg Steve hola");
		assertEquals(List.of("[Privado] Admin -> Steve: hola "), admin.received);
		assertEquals(List.of("[Privado] Admin -> Steve: hola "), steve.received);
	}

	@Test
	void msgErrorPaths()
	{
		run(steve, "/msg");
		assertEquals(List.of("Uso: /msg <jugador> <mensaje>"), steve.received);
		run(steve, "/msg Admin");
		assertEquals("Uso: /msg <jugador> <mensaje>", steve.received.get(0));
		run(steve, "/msg Nadie hola");
		assertEquals(List.of("[Private] No se ha encontrado al jugador!"), steve.received);
		run(server.getConsoleSender(), "/msg Steve hola");
		// Console messages use a different format, with no [Privado] prefix and no sender name.
		assertEquals(List.of("Console -> hola "), steve.received);
		run(server.getConsoleSender(), "/msg");
		// The console's usage text lacks the "Uso: " that players get.
		assertEquals(List.of("/msg <jugador> <mensaje>"), server.getConsoleSender().received);
	}

	@Test
	void replyGoesToTheLastSender()
	{
		run(admin, "/msg Steve hola");
		run(mod, "/msg Steve hola");
		run(steve, "/r gracias");
		// Mod messaged Steve last, so /r goes to Mod and Admin receives nothing.
		assertEquals(List.of("[Privado] Steve -> Mod: gracias "), mod.received);
		assertEquals(List.of("[Privado] Steve -> Mod: gracias "), steve.received);
		assertTrue(admin.received.isEmpty());
		run(mod, "/r de nada");
		assertEquals(List.of("[Privado] Mod -> Steve: de nada "), steve.received);
	}

	@Test
	void replyErrorPaths()
	{
		run(steve, "/r hola");
		assertEquals(List.of("No tienes a nadie a quien responder."), steve.received);
		run(steve, "/r");
		assertEquals(List.of("Uso: /r <mensaje>"), steve.received);
		run(server.getConsoleSender(), "/r hola");
		// The console gets no reply at all to /r.
		assertTrue(server.getConsoleSender().received.isEmpty());
		run(admin, "/msg Steve hola");
		// After Admin leaves, Steve's reply target is offline and /r answers as if there were
		// none.
		server.quit(admin);
		run(steve, "/r hola");
		assertEquals(List.of("No tienes a nadie a quien responder."), steve.received);
	}

	@Test
	void staffChatModeSendsChatToStaffOnly()
	{
		run(admin, "/sc");
		assertEquals(List.of("[StaffChat] Modo staff activado."), admin.received);
		run(admin, "hola equipo");
		// Chat in staff mode is cancelled and reformatted for staff only. The whole chat message
		// is used, so there is no trailing space, unlike the /staffchat words checked below.
		assertEquals(List.of("[StaffChat] Admin (Admin): hola equipo"), admin.received);
		assertEquals(List.of("[StaffChat] Admin (Admin): hola equipo"), mod.received);
		assertTrue(steve.received.isEmpty());
		run(admin, "/sc");
		assertEquals(List.of("[StaffChat] Modo staff desactivado."), admin.received);
		run(admin, "hola a todos");
		// With staff mode off, the chat event is not cancelled and Server broadcasts it in its own
		// "<name> text" format.
		assertEquals(List.of("<Admin> hola a todos"), steve.received);
	}

	@Test
	void staffMessageReachesStaffOnly()
	{
		run(mod, "/staffchat reunion ahora");
		assertEquals(List.of("[StaffChat] Mod (Mod): reunion ahora "), admin.received);
		assertEquals(List.of("[StaffChat] Mod (Mod): reunion ahora "), mod.received);
		run(steve, "/staffchat hola");
		// Steve holds neither node; these texts, unlike the helpop ones, carry no prefix.
		assertEquals(List.of("No tienes permiso para usar este comando."), steve.received);
		assertTrue(admin.received.isEmpty());
		run(server.getConsoleSender(), "/sc hola");
		assertEquals(List.of("Este comando solo puede usarlo un jugador."), server.getConsoleSender().received);
	}

	@Test
	void staffSystemListsAddsAndRemoves()
	{
		// Holding helpop.staffsystem puts Boss in the staff list on join, which is why the final
		// list is [Boss].
		Player boss = server.join("Boss", false, "helpop.staffsystem");
		run(boss, "/staffsystem");
		assertTrue(boss.received.contains("Sistema de Staff:"));
		run(boss, "/staffsystem add Steve");
		assertEquals(List.of("[Staff] Steve ha sido añadido a la lista."), boss.received);
		run(boss, "/staffsystem list");
		// Admin, Mod, Steve and Boss are online, giving 4.
		assertTrue(boss.received.contains("Jugadores: 4"));
		assertTrue(boss.received.contains("Staff (2): [Boss, Steve]"));
		run(boss, "/staffsystem remove Steve");
		assertEquals(List.of("[Staff] Steve ha sido eliminado de la lista."), boss.received);
		assertEquals(List.of("Boss"), main.stafflist);
	}

	@Test
	void staffSystemErrorPaths()
	{
		Player boss = server.join("Boss", false, "helpop.staffsystem");
		run(steve, "/staffsystem list");
		assertEquals(List.of("No tienes permiso para usar este comando."), steve.received);
		run(boss, "/staffsystem add");
		assertEquals(List.of("[Staff] Especifique un usuario"), boss.received);
		run(boss, "/staffsystem add Nadie");
		assertEquals(List.of("[Staff] No se ha encontrado al jugador!"), boss.received);
		run(boss, "/staffsystem add Steve Mod");
		// Two names give the error text and leave the list untouched.
		assertEquals(List.of("Error 4C: Usuario no permitido."), boss.received);
		assertEquals(List.of("Boss"), main.stafflist);
	}

	@Test
	void joiningAndLeavingKeepTheStaffListAndFlight()
	{
		Player boss = server.join("Boss", false, "helpop.staffsystem");
		// Owner has no nodes but is op, and Player.hasPermission grants op every node, so joining
		// adds Owner too.
		server.join("Owner", true);
		assertEquals(List.of("Boss", "Owner"), main.stafflist);
		server.quit(boss);
		assertEquals(List.of("Owner"), main.stafflist);
		// helpop.fly.onjoin makes the join handler turn flight on and tell the player.
		Player pilot = server.join("Pilot", false, "helpop.fly.onjoin", "helpop.fly");
		assertTrue(pilot.getAllowFlight());
		assertEquals(List.of("Vuelo activado."), pilot.received);
	}

	@Test
	void socialSpySeesEveryCommand()
	{
		Player spy = server.join("Spy", false, "helpop.socialspy");
		run(spy, "/socialspy");
		assertEquals(List.of("SocialSpy activado."), spy.received);
		run(steve, "/msg Admin hola");
		assertEquals(List.of("[Spy] Steve: /msg Admin hola"), spy.received);
		run(spy, "/socialspy");
		// The preprocess event fires before the command runs, so the spy still sees its own
		// /socialspy before it switches off.
		assertEquals(List.of("[Spy] Spy: /socialspy", "SocialSpy desactivado."), spy.received);
		run(steve, "/msg Admin hola");
		assertTrue(spy.received.isEmpty());
		run(steve, "/socialspy");
		assertEquals(List.of("No tienes permiso para usar este comando."), steve.received);
	}

	@Test
	void flyTogglesOwnAndOthersFlight()
	{
		Player pilot = server.join("Pilot", false, "helpop.fly", "helpop.fly.others");
		run(pilot, "/fly");
		assertEquals(List.of("Vuelo activado."), pilot.received);
		assertTrue(pilot.getAllowFlight());
		run(pilot, "/fly");
		assertEquals(List.of("Vuelo desactivado."), pilot.received);
		assertFalse(pilot.getAllowFlight());
		// Lower-case steve still finds Steve because getPlayer ignores case; only the target is
		// told.
		run(pilot, "/fly steve");
		assertTrue(pilot.received.isEmpty());
		assertEquals(List.of("Vuelo activado."), steve.received);
		assertTrue(steve.getAllowFlight());
	}

	@Test
	void flyErrorPaths()
	{
		Player pilot = server.join("Pilot", false, "helpop.fly", "helpop.fly.others");
		run(server.getConsoleSender(), "/fly");
		assertEquals(List.of("La consola no puede volar -.-"), server.getConsoleSender().received);
		run(pilot, "/fly Nadie");
		assertEquals(List.of("Nadie no está conectado o no existe!"), pilot.received);
		run(pilot, "/fly Steve Mod");
		// Two names are one too many, so the usage text is sent.
		assertEquals(List.of("/fly [jugador]"), pilot.received);
	}
}
