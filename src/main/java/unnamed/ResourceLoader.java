/*
 * Loads a resource once from a Codec source through a ResourceFactory that is created on first
 * use. Subclasses supply the factory through initFactory.
 */
package unnamed;

import java.net.URL;

public abstract class ResourceLoader
{
    public ResourceFactory.Result resolved;
    public ResourceFactory factory;
    public boolean loaded;
    public Codec source;

    public ResourceLoader(Codec source)
    {
        this.source = source;
    }

    public Codec getSource()
    {
        return source;
    }

    public ResourceFactory.Result getResult()
    {
        return resolved;
    }

    public void load() throws Exception
    {
        // initFactory has to assign factory, or the create call below throws NullPointerException.
        if (factory == null)
        {
            initFactory();
        }

        // Once resolved is set, later calls return without touching the source. The source is
        // closed whether create succeeds or throws; after a failure resolved stays null, so the
        // next call tries again.
        if (resolved == null)
        {
            try
            {
                resolved = factory.create(source.getInput());
            }
            finally
            {
                source.close();
            }
        }
    }

    public abstract ResourceFactory createLoader() throws ClassNotFoundException;

    public abstract void initFactory() throws ClassNotFoundException;

    public void addResource(ResourceFactory loader, String name, URL url)
    {
        // A null URL is skipped, so the factory only receives real locations.
        if (url != null)
        {
            loader.put(name, url);
        }
    }

    public void setLoaded(boolean loaded)
    {
        this.loaded = loaded;
    }

    @Override
    public String toString()
    {
        return getClass().getSimpleName() + "(" + source + ")";
    }

}
