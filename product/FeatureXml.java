import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.jar.Attributes;
import java.util.jar.JarFile;

/**
 * A step of the layout, run by the build: writes the feature.xml of a feature that holds the jars of
 * plugins/ whose file names start with none of the given prefixes, each with the symbolic name and
 * version of its manifest, as the update configurator matches them.
 * Arguments: plugins folder, feature.xml to write, feature id, feature version, prefixes left out
 * (comma-separated).
 */
public class FeatureXml {

	public static void main(String[] args) throws IOException {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<feature id=\"")
				.append(args[2]).append("\" version=\"").append(args[3]).append("\">\n");
		File[] jars = new File(args[0]).listFiles((dir, name) -> name.endsWith(".jar"));
		Arrays.sort(jars);
		for (File jar : jars) {
			if (Arrays.stream(args[4].split(",")).anyMatch(jar.getName()::startsWith))
				continue;
			try (JarFile file = new JarFile(jar)) {
				Attributes manifest = file.getManifest().getMainAttributes();
				xml.append("\t<plugin id=\"").append(manifest.getValue("Bundle-SymbolicName").split(";")[0].trim())
						.append("\" version=\"").append(manifest.getValue("Bundle-Version").trim())
						.append(manifest.getValue("Fragment-Host") != null ? "\" fragment=\"true" : "")
						.append("\" unpack=\"false\"/>\n");
			}
		}
		File featureXml = new File(args[1]);
		featureXml.getParentFile().mkdirs();
		Files.writeString(featureXml.toPath(), xml.append("</feature>\n"));
	}
}
