/*
 * Stand-in for the Bukkit server: a YAML configuration read through SnakeYAML. Values are kept by
 * dotted path; a path missing here is looked up in the defaults.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public abstract class FileConfiguration
{
	private final Map<String, Object> values = new LinkedHashMap<>();
	private FileConfiguration defaults;
	private boolean copyDefaults;

	public class Options
	{
		/** With true, save also writes the defaults that hold no value here. */
		public void copyDefaults(boolean value)
		{
			copyDefaults = value;
		}
	}

	public Options options()
	{
		return new Options();
	}

	public void setDefaults(FileConfiguration defaults)
	{
		this.defaults = defaults;
	}

	private Object get(String path)
	{
		Object value = values.get(path);
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	/** The value at the dotted path as text, or null when there is none. */
	public String getString(String path)
	{
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	/** The number at the dotted path, or 0 when there is none. */
	public int getInt(String path)
	{
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public void load(InputStream in)
	{
		Map<?, ?> tree = new Yaml().load(in);
		if(tree != null)
			flatten("", tree);
	}

	private void flatten(String prefix, Map<?, ?> tree)
	{
		for(Map.Entry<?, ?> entry : tree.entrySet())
		{
			if(entry.getValue() instanceof Map)
				flatten(prefix + entry.getKey() + ".", (Map<?, ?>) entry.getValue());
			else
				values.put(prefix + entry.getKey(), entry.getValue());
		}
	}

	@SuppressWarnings("unchecked")
	public void save(File file) throws IOException
	{
		Map<String, Object> all = new LinkedHashMap<>(values);
		if(copyDefaults && defaults != null)
			defaults.values.forEach(all::putIfAbsent);
		Map<String, Object> tree = new LinkedHashMap<>();
		for(Map.Entry<String, Object> entry : all.entrySet())
		{
			Map<String, Object> node = tree;
			String[] keys = entry.getKey().split("\\.");
			for(int i = 0; i < keys.length - 1; i++)
				node = (Map<String, Object>) node.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
			node.put(keys[keys.length - 1], entry.getValue());
		}
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getAbsoluteFile().getParentFile().mkdirs();
		try(Writer out = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8))
		{
			out.write(tree.isEmpty() ? "" : new Yaml(options).dump(tree));
		}
	}
}
