package za.co.immedia.alchemy.remote.model.news;

import java.util.ArrayList;
import java.util.Map;

/**
 * A group of newsletters. Each entry of data maps a newsletter id (a number as text) to the
 * newsletter.
 */
public class NewsLetterGroup {
    public String name;
    public String text;
    public ArrayList<Map<String, NewsLetter>> data;
}
