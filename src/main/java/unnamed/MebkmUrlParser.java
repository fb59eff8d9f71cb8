package unnamed;

/** Parses MEBKM bookmark text into a ParsedItem holding its URL and title. */
public final class MebkmUrlParser extends ParserBase {

  @Override
  public ParsedItem parse(BarcodeResult result) {
    String rawText = result.getText();
    // Only the first URL value is used, and it must pass UrlParser.isValidUrl. No URL value means
    // no result.
    if (!rawText.startsWith("MEBKM:")) return null;
    String title = extractValue("TITLE:", rawText, true);
    String[] rawUri2 = extractValues("URL:", rawText, true);
    if (rawUri2 == null) return null;
    String url = rawUri2[0];
    if (UrlParser.isValidUrl(url)) return new ParsedItem(url, title);
    return null;
  }
}
