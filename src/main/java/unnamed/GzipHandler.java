/*
 * Handler that passes every request through a GzipCompressor before the rest of the chain. It
 * registers itself as the compressor's Enabler and allows compression for every request and path.
 */
package unnamed;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class GzipHandler extends AbstractHandler implements GzipCompressor.Enabler
{
    public final GzipCompressor compressor = new GzipCompressor(this, 32*1024);


    public GzipCompressor getCompressor()
    {
        return compressor;
    }


    @Override
    public void handle(String target, Request baseRequest, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
    {
        // Only when compress returns false and response.g() is false does the request go on to
        // super.handle; otherwise it is marked handled and the chain is skipped.
        if (!compressor.compress(request,response) && !response.g())
            super.handle(target, baseRequest, request, response);
        else
            baseRequest.setHandled(true);
    }

    @Override
    public boolean isEnabled(HttpServletRequest request, String path)
    {
        return true;
    }
}
