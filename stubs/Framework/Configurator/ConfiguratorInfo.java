// Stand-in for the management console's description of a plug-in: name, version, description.
package Framework.Configurator;

public class ConfiguratorInfo {
    private String name;
    private String version;
    private String description;

    public ConfiguratorInfo(String name, String version, String description) {
        this.name = name;
        this.version = version;
        this.description = description;
    }

    public String toString() {
        return name + " " + version + " (" + description + ")";
    }
}
