/*
 * Wraps a list of news entries, each holding type name, title, subtitle, image URL and news URL
 * strings.
 */
package android.approvalprocess.entities;

import java.util.List;

public class NewsResult  {

    public List<NewsItem> Items;

    public static class NewsItem  {
        public String TypeName;
        public String Title;
        public String SubTitle;
        public String ImgUrl;
        public String NewsUrl;
    }
}
