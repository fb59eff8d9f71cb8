/*
 * Exposes the session attributes of a wrapped managed object, cast to ManagedSession on every
 * call, as a copied map plus set and remove operations.
 */
package unnamed;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public class SessionAttributesWrapper extends ManagedObjectNamer {
    public SessionAttributesWrapper(Object managedObject) {
        super(managedObject);
    }

    /**
     * Builds a new HashMap from the attribute names on each call, so editing the returned map does
     * not change the session.
     */
    public Map getAttributes() {
        HashMap attributes = new HashMap();
        SessionAttributes sessionAttributes = ((ManagedSession)this._managed).getSessionAttributes();
        Enumeration names = sessionAttributes.getAttributeNames();

        while(names.hasMoreElements()) {
            String name = (String)names.nextElement();
            attributes.put(name, sessionAttributes.getAttribute(name));
        }

        return attributes;
    }

    public void removeAttribute2(String name) {
        ((ManagedSession)this._managed).getSessionAttributes().removeAttribute(name);
    }

    public void setAttribute2(String name, Object value) {
        ((ManagedSession)this._managed).getSessionAttributes().setAttribute(name, value);
    }

    /**
     * Performs the same write as setAttribute2, limited to String values.
     */
    public void setStringAttribute(String name, String value) {
        ((ManagedSession)this._managed).getSessionAttributes().setAttribute(name, value);
    }
}
