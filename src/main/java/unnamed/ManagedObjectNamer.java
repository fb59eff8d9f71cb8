/*
 * Derives JMX naming parts for managed objects that are sessions or are held by one. resolveName
 * turns a ManagedSession's context path, or failing that its base resource, into a short name.
 * findNameBasis applies it to a ManagedSession itself, and findContextBasis applies it to the
 * ManagedSession that contains a SessionBase. Any case that yields no name falls back to the
 * inherited ObjectMBean result.
 */
package unnamed;

import java.io.IOException;

import org.eclipse.jetty.jmx.ObjectMBean;

public class ManagedObjectNamer extends ObjectMBean {
    public static final EventLog LOG = EventLogs.getLog(ManagedObjectNamer.class);

    public ManagedObjectNamer(Object managedObject) {
        super(managedObject);
    }

    /**
     * Takes the last segment of the context path: "/shop/api" gives "api", "shop" has no slash and
     * stays "shop", and "/" leaves an empty segment that becomes "ROOT". Returns null when the
     * path is empty and there is no base resource.
     */
    public String resolveName(ManagedSession session) {
        String name = null;
        if (session.getContextPath() != null && session.getContextPath().length() > 0) {
            int dot = session.getContextPath().lastIndexOf('/');
            if (dot < 0) {
                name = session.getContextPath();
            } else {
                name = session.getContextPath().substring(dot + 1);
            }

            if (name == null || name.length() == 0) {
                name = "ROOT";
            }
        }

        // Reached only when the context path was null or empty; if getFile throws, the resource's
        // own name is used instead.
        if (name == null && session.getBaseResource() != null) {
            try {
                if (session.getBaseResource().getFile() != null) {
                    name = session.getBaseResource().getFile().getName();
                }
            } catch (IOException ex) {
                LOG.ignore(ex);
                name = session.getBaseResource().getName();
            }
        }

        return name;
    }

    public String findContextBasis() {
        String result = null;

        if (_managed != null) {
            // A ManagedSession itself has no context basis
            if (_managed instanceof ManagedSession) {
                return null;
            }

            // Look for a SessionBase
            if (_managed instanceof SessionBase) {
                // Get the context - from a session in this case
                SessionBase abstractSession = (SessionBase) _managed;
                SessionContainer context = abstractSession.getContext();

                if (context != null) {
                    // Find the ManagedSession that holds this session
                    ManagedSession mgdSess = SessionContainers.findContainer(context, ManagedSession.class,
                            abstractSession);

                    // Check if the session handler could be found successfully
                    if (mgdSess != null) {
                        result = resolveName(mgdSess);
                    }
                }
            }

            // A SessionBase with a null context or no containing ManagedSession, and any other
            // managed type, reaches the superclass result.
            if (result != null)
                return result;
        }
        return super.getObjectContextBasis();
    }

    public String findNameBasis() {
        String result = null;

        if (_managed != null) {
            if (_managed instanceof ManagedSession) {
                // Only a ManagedSession gets a derived name basis; everything else uses the
                // inherited one.
                result = resolveName((ManagedSession) _managed);
            }

            if (result != null)
                return result;
        }
        return super.getObjectNameBasis();
    }
}
