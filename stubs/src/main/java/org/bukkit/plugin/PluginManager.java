/*
 * Stand-in for the Bukkit server: keeps the listeners' @EventHandler methods and hands each event
 * to those that take its type.
 */
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager
{
	private record Handler(Plugin plugin, Listener listener, Method method) {}

	private final List<Handler> handlers = new ArrayList<>();

	public void registerEvents(Listener listener, Plugin plugin)
	{
		for(Method method : listener.getClass().getMethods())
		{
			if(method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1)
				handlers.add(new Handler(plugin, listener, method));
		}
	}

	public void callEvent(Object event)
	{
		for(Handler handler : new ArrayList<>(handlers))
		{
			if(!handler.plugin().isEnabled() || !handler.method().getParameterTypes()[0].isInstance(event))
				continue;
			try
			{
				handler.method().invoke(handler.listener(), event);
			}
			catch(ReflectiveOperationException e)
			{
				Bukkit.getServer().getLogger().log(Level.SEVERE, "Error al pasar " + event.getClass().getSimpleName(), e);
			}
		}
	}

	public void disablePlugin(Plugin plugin)
	{
		// Unlike Bukkit, this only clears the enabled flag; listeners and tasks stay registered
		// and are just skipped while it is off.
		plugin.setEnabled(false);
	}
}
