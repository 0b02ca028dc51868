// Stand-in for the management console's component descriptor: a component's type and its
// major and minor group.
package Framework.Configurator;

public class ComponentDescriptor {
    private int type;
    private int majorGroup;
    private int minorGroup;

    public ComponentDescriptor(int type, int majorGroup, int minorGroup) {
        this.type = type;
        this.majorGroup = majorGroup;
        this.minorGroup = minorGroup;
    }

    public int getMajorGroup() {
        return majorGroup;
    }

    public int getMinorGroup() {
        return minorGroup;
    }

    public String toString() {
        return "type " + type + ", group " + majorGroup + "/" + minorGroup;
    }
}
