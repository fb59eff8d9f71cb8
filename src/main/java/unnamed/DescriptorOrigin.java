/*
 * Lists the sources a descriptor may be recorded as coming from.
 */
package unnamed;

public enum DescriptorOrigin {
    NotSet,
    WebXml,
    WebDefaults,
    WebOverride,
    WebFragment,
    Annotation,
    API
    }
