/*
 * Gathers file helpers rooted at external storage behind one lazily created shared instance: path
 * checks, directory creation, HTTP and HTTPS downloads into a file, recursive size and delete,
 * sampled bitmap decoding and Base64 file writing. The download methods call createFileDirctory to
 * build the target folder under the external root, then stream the body in 4096-byte chunks,
 * optionally passing each chunk to an ActionEntrust. getBitmapFromFile relies on computeSampleSize
 * and computeInitialSampleSize to pick a decode scale from the file's bounds.
 */
package android.slcore;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.slcore.abstractinterface.ActionEntrust;
import android.slcore.net.HttpxConnection;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {
    private static FileUtils  fileutils=null;
    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static FileUtils getInstance()
    {
        if(fileutils==null)
            fileutils=new FileUtils();
        return fileutils;
    }
    /**
     * External storage root with a trailing slash added when missing, so callers can append
     * relative paths.
     */
    public  String getRootDirPath()
    {
        String currentrootpath= Environment.getExternalStorageDirectory().getAbsolutePath();
        if(ObjectJudge.isContainerThisCharByEnd(currentrootpath,"/")==false)
            currentrootpath+="/";
        return currentrootpath;
    }
    /**
     * Checks root + dir + name; null or empty input gives false, and any exception is turned into
     * false. One leading slash is stripped, so /a and a give the same path.
     */
    public  Boolean isExist(String filedir,String filename) {
        try {
            if((ObjectJudge.isNullOrEmpty(filedir)==true)||(ObjectJudge.isNullOrEmpty(filename)==true))
                return false;
            //如果在起始处存在/符号，则去掉
            if(ObjectJudge.isContainerThisCharByInitials(filedir, "/"))
                filedir = filedir.substring(1);
            //如果在结尾处添加/符号
            if(ObjectJudge.isContainerThisCharByEnd(filedir,"/")==false)
                filedir+="/";
            //新建文件
            return new File(getRootDirPath() + filedir, filename).exists();
        }
        catch (Exception ex)
        {

        }
        return false;
    }
    /**
     * The suffix keeps the dot: b.txt gives .txt, and a name with no dot gives an empty string.
     */
    public  String getFileSuffixName(String  filenameorfullname)
    {
        if(ObjectJudge.isNullOrEmpty(filenameorfullname))
            return "";
        int dotindex= filenameorfullname.lastIndexOf(".");
        if(dotindex<0)
            return "";
        String suffixname= filenameorfullname.substring(dotindex);
        return (ObjectJudge.isNullOrEmpty(suffixname))?"":suffixname;
    }
    /**
     * Creates each missing folder of destpath in turn under the external root and returns the
     * deepest one. Example: a/b becomes /a/b, splits into an empty part, a and b; the empty part
     * is skipped and root/a then root/a/b are made.
     */
    public  File createFileDirctory(String destpath)
    {
        String currentrootpath= Environment.getExternalStorageDirectory().getAbsolutePath();
        if(ObjectJudge.isContainerThisCharByInitials(destpath,"/")==false)
            destpath="/"+destpath;
        File currentfileorigin=new File(currentrootpath);
        String []mapfiles=destpath.split("\\/");
        if((mapfiles!=null)&&(mapfiles.length>0)) {
            for (int i = 0; i < mapfiles.length; i++) {
                if(ObjectJudge.isNullOrEmpty(mapfiles[i])==false)
                {
                    currentfileorigin = new File(currentfileorigin.getAbsolutePath() + "/" + mapfiles[i]);
                    if(currentfileorigin.exists()==false)
                        currentfileorigin.mkdir();
                }
            }
        }
        else
        {
            // Reached when the split yields no parts, as for / alone; the root path plus destpath
            // is used directly.
            currentfileorigin= new File(currentrootpath+destpath);
            if(currentfileorigin.exists()==false)
                currentfileorigin.mkdir();
        }
        return currentfileorigin;
    }
    public  InputStream getInputStreamFromUrl(String url ) throws IOException {
        //获取链接流
        return HttpxConnection.getHttpConn(url).getInputStream();
    }
    //下载文件并返回下载成功完成状态
    public  Boolean  downLoadFile(String fullpath,String dirpath,String filename,ActionEntrust<byte []>  atimewritebyte ){
        // Becomes true both after a full download and when the target file already exists, in
        // which case nothing is fetched.
        Boolean istrue=false;
        if((ObjectJudge.isNullOrEmpty(fullpath)==true)||(ObjectJudge.isNullOrEmpty(dirpath)==true)||(ObjectJudge.isNullOrEmpty(filename)==true))
            return istrue;
        FileOutputStream out=null;
        File partfile=null;
        try {
            //创建目标存储目录
            File dirFile = createFileDirctory(dirpath);
            String fullname = String.format("%1$s/%2$s", dirFile.getAbsolutePath(), filename);
            File file = new File(fullname);
            if(file.exists()==false) {
                //获取链接流
                InputStream inputStream = getInputStreamFromUrl(fullpath);
                //如果不存在，则创建对应的文件
                file.createNewFile();
                // partfile is set only once this call has created the file, so the cleanup in
                // finally never deletes a file that existed before.
                partfile=file;
                //创建输出对象
                out = new FileOutputStream(file);
                //创建块读取对象
                byte[] buffer = new byte[4096];
                int readed = -1;
                //读取到流结束为止
                while ((readed = inputStream.read(buffer)) != -1) {
                    //写入到文件
                    out.write(buffer, 0, readed);
                    // The callback receives the buffer array itself; only its first readed bytes
                    // belong to this chunk.
                    if (atimewritebyte != null)
                        atimewritebyte.execute(buffer);
                }
                out.flush();
            }
            istrue=true;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally {
            try {
                out.close();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            // A failed download removes the partly written file, so a later call, which skips
            // existing files, fetches it again.
            if(istrue==false&&partfile!=null)
                partfile.delete();
        }
        //返回完成结果
        return istrue;
    }

    /**
     * Same flow as downLoadFile but over HttpxConnection.getHttpsConn and with no result reported;
     * an existing file is left untouched.
     */
    public  void  downLoadAttachAndWriteToSDCard(String fullpath,String dstpath,String filename,ActionEntrust<byte []>  atimewritebyte) {
        //如果ＵＲＬ、目标文件夹或文件名为空，则不处理
        if((ObjectJudge.isNullOrEmpty(fullpath)==true)||(ObjectJudge.isNullOrEmpty(dstpath)==true)||(ObjectJudge.isNullOrEmpty(filename)==true))
            return;
        //创建目标存储目录
        File dirFile = createFileDirctory(dstpath);
        String fullname=String.format("%1$s/%2$s",dirFile.getAbsolutePath(),filename);
       File file = new File(fullname);
       if(file.exists()==false) {
            try {
                //如果不存在，则创建对应的文件
                file.createNewFile();
                //获取HTTPS链接流
                InputStream is = HttpxConnection.getHttpsConn(fullpath).getInputStream();
                //创建输出对象
                FileOutputStream fos = new FileOutputStream(file);
                //创建块读取对象
                byte[] buffer = new byte[4096];
                int readed = -1;
                //读取到流结束为止
                while ((readed = is.read(buffer)) != -1) {
                    //写入到文件
                    fos.write(buffer, 0, readed);
                    if (atimewritebyte != null)
                        atimewritebyte.execute(buffer);
                }
                fos.flush();
                fos.close();
                is.close();
            }
            catch (Exception ex)
            {
                // The file created above is deleted on any failure, so the next call finds no file
                // and downloads again.
                file.delete();
            }
        }
    }
    public  long getFileOrDirSize(String fileOrDirPath) {
        return getFolderSize(new File(fileOrDirPath));
    }
    // 递归计算该目录文件的总大小
    private  long getFolderSize(File file) {
        long size = 0;
        File[] fileList = file.listFiles();
        // listFiles gives null for a plain file, so a file path returns its own length and a
        // missing path returns 0.
        if (fileList == null)
            return file.isFile() ? file.length() : 0;
        for (int i = 0; i < fileList.length; i++) {
            // 如果是目录，则递归计算
            if (fileList[i].isDirectory()) {
                size = size + getFolderSize(fileList[i]);
            } else {
                size = size + fileList[i].length();
            }
        }
        return size;
    }
    /**
     * Deletes children depth-first before the folder itself, since File.delete removes a directory
     * only once it is empty.
     */
    public void deleteFileOrDir(String fileOrDirPath)
    {
        File file = new File(fileOrDirPath);
        if(file.exists()) {
            File[] files = null;
            if (file.isDirectory()) {
                files = file.listFiles();
                for (File f : files) {
                    if (f.isDirectory()) {
                        deleteFileOrDir(f.getPath());
                    } else {
                        f.delete();
                    }
                }
            }
            file.delete();
        }
    }

    public Bitmap getBitmapFromFile(File dst, int width, int height) {
        if (null != dst && dst.exists()) {
            BitmapFactory.Options opts = null;
            // With both sizes positive the file is decoded twice, first only its bounds and then
            // at the computed sample size; otherwise opts stays null and the bitmap is decoded at
            // full size.
            if (width > 0 && height > 0) {
                opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                // This pass fills only outWidth and outHeight, which computeInitialSampleSize
                // reads.
                BitmapFactory.decodeFile(dst.getPath(), opts);
                // Calculate inSampleSize
                opts.inSampleSize = computeSampleSize(opts, Math.min(width, height), width*height);

                // Decode bitmap with inSampleSize set
                opts.inJustDecodeBounds = false;
                opts.inInputShareable = true;
                opts.inPurgeable = true;

            }
            try {
                return BitmapFactory.decodeFile(dst.getPath(), opts);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        // Null covers a null or missing file and a decode that ran out of memory.
        return null;
    }
    /**
     * Rounds the initial estimate up to a power of two while it is at most 8, else up to a
     * multiple of 8. Example: 3 gives 4, 8 stays 8, 10 gives 16.
     */
    public  int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);

        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }
    /**
     * -1 turns off either limit. lowerBound is the smallest scale that meets the pixel budget,
     * upperBound the largest that keeps the shorter requested side. Example: a 4000x3000 image
     * requested at 400x300 has minSideLength 300 and maxNumOfPixels 120000, so lowerBound is
     * ceil(sqrt(100)) = 10 and upperBound is min(13, 10) = 10; 10 is returned, which
     * computeSampleSize turns into 16.
     */
    private  int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = (maxNumOfPixels == -1) ? 1 :
                (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 :
                (int) Math.min(Math.floor(w / minSideLength),
                        Math.floor(h / minSideLength));

        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        // When both limits are given, upperBound is returned as long as it is not below
        // lowerBound.
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }
    /**
     * 根据Uri路径获取文件名称(不含扩展名)
     */
    public String getFileNameByUri(Uri uri){
        String path=uri.getPath();
        // Example: path /x/photo.tar.gz gives photo.tar, since only the text after the last dot is
        // removed.
        String filename = path.substring(path.lastIndexOf("/") + 1);
        if(filename.indexOf(".")<0)
            return filename;
        return filename.substring(0,filename.lastIndexOf("."));
    }
    /**
     * 将Base64编码的字符串解码后保存为文件
     *
     * @param code 需要转换的Base64字符串(不含“data:image/png;base64,”前缀)
     * @param filepath 保存路径
     */
    public void saveFile(String code,String filepath) {
        try {
            // An existing file at filepath is overwritten, and errors are only printed.
            byte[] data = Base64.decode(code, Base64.DEFAULT);
            FileOutputStream os = new FileOutputStream(filepath);
            os.write(data);
            os.close();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
