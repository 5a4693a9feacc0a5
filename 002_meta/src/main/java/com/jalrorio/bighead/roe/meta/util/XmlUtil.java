/*
 * Moves data between XML and Java objects in two ways. XStream decodes an XML file into an object
 * graph after mapping element names to classes, and dom4j writes and reads a table export. The
 * export holds a root element with one element per row, named after the table, and one child per
 * column that carries the column metadata as attributes and the value as text. createXmlFile pairs
 * with readXmlFile through a GBK file, and createXmlZipByte pairs with readXmlZipByte through
 * ZipUtil's gzip bytes. Most failures are logged and turned into null or false rather than thrown.
 */
package com.jalrorio.bighead.roe.meta.util;

import com.jalrorio.bighead.roe.meta.entity.dataio.ColumnEntity;
import com.jalrorio.bighead.roe.meta.entity.dataio.TableEntity;
import com.jalrorio.bighead.roe.meta.entity.dataio.TableRowEntity;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.Dom4JDriver;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.SAXException;

public class XmlUtil {
    private static final Logger logger = Logger.getLogger(XmlUtil.class);

    /**
     * Each alias entry lets the named XML element be read as the mapped class, so the aliases are
     * registered before fromXML resolves names during parsing. Any failure, including a missing
     * file, is logged and yields null.
     */
    public static Object xmlToObject(File xmlFile, Map<String , Class> aliasMap) {
        XStream xstream = new XStream(new DomDriver());
        Object obj = null;
        try (FileInputStream in = new FileInputStream(xmlFile)) {
            Iterator<String> it = aliasMap.keySet().iterator();
            while(it.hasNext()){
                String key = it.next();
                Class clazz = aliasMap.get(key);
                xstream.alias(key, clazz);
            }

            obj = xstream.fromXML(in);
        } catch (Exception e) {
            logger.error(e);
        }

        return obj;
    }
    
    /**
     * Uses the dom4j driver. When classLoader is non-null, it is installed as the thread's context
     * class loader for the whole parse. The finally block restores the previous loader on success
     * or failure, so the swap does not carry over to later work on the same thread.
     */
    public static Object xmlToObject(File xmlFile, Map<String , Class> aliasMap,ClassLoader classLoader) {
        Object obj = null;
        ClassLoader previousClassLoader = Thread.currentThread().getContextClassLoader();
        try (FileInputStream in = new FileInputStream(xmlFile)) {
          if(classLoader != null){
            logger.info("Use classLoader:"+classLoader);
            Thread.currentThread().setContextClassLoader(classLoader);
          }
            
            // The XStream instance is built after the swap, so any class lookup it makes through
            // the context loader, at construction or during parsing, sees the given loader.
            XStream xstream = new XStream(new Dom4JDriver());
            Iterator<String> it = aliasMap.keySet().iterator();
            while(it.hasNext()){
                String key = it.next();
                Class clazz = aliasMap.get(key);
                xstream.alias(key, clazz);
            }

            obj = xstream.fromXML(in);
        } catch (Exception e) {
          logger.error("Xml File:"+xmlFile+" to Object fail:", e);
        } finally {
          Thread.currentThread().setContextClassLoader(previousClassLoader);
        }

        return obj;
    }
    
    /**
     * Performs the same parse as the loader-swapping overload, with the dom4j driver and the
     * aliases, but leaves the thread's context class loader untouched.
     */
    public static Object xmlToObject4HBone(File xmlFile, Map<String , Class> aliasMap,ClassLoader classLoader) {
        Object obj = null;
        try (FileInputStream in = new FileInputStream(xmlFile)) {
            XStream xstream = new XStream(new Dom4JDriver());
            Iterator<String> it = aliasMap.keySet().iterator();
            while(it.hasNext()){
                String key = it.next();
                Class clazz = aliasMap.get(key);
                xstream.alias(key, clazz);
            }

            obj = xstream.fromXML(in);
        } catch (Exception e) {
          logger.error("Xml File:"+xmlFile+" to Object fail:", e);
        }

        return obj;
    }
    
    
    /**
     * Builds the same row and column tree as createXmlFile, then serialises the XML text as a Java
     * String and gzips it; readXmlZipByte expects exactly this form. It returns null when there
     * are no rows. Every column needs a non-null length and isNullable, and columns come out in
     * the iteration order of the column map.
     */
    public  byte[] createXmlZipByte(TableEntity tableEntity) throws IOException {
        Map<String,ColumnEntity>  columnMap =tableEntity.getColumnInfoMap();
        List<Map<String, Object>> valueList = tableEntity.getValueList();
        if (valueList != null && valueList.size() > 0) {
            Document doc = DocumentHelper.createDocument();
            Element rootElement = doc.addElement("root");
            for (Map<String, Object> value: valueList) {
                // Every row element is named after the table, so readers tell rows apart only by
                // their position under root.
                Element subElement =rootElement.addElement(tableEntity.getTableName());
                for (ColumnEntity column: columnMap.values()) {
                    String columnName = column.getColumnName();
                    Element columnElement = subElement.addElement(columnName);
                    columnElement.addAttribute("dataType", column.getDataType());
                    columnElement.addAttribute("length", column.getLength().toString());
                    Long prec = column.getPrec();
                    if(prec != null){
                        columnElement.addAttribute("prec", prec.toString());
                    }else{
                        // A missing precision is stored as the text "null", which both readers
                        // treat like an empty attribute and leave unset.
                        columnElement.addAttribute("prec","null");
                    }
                    Long scale = column.getScale();
                    if(scale != null){
                        columnElement.addAttribute("scale", scale.toString());
                    }else{
                        columnElement.addAttribute("scale","null");
                    }
                    columnElement.addAttribute("isNullable", column.isNullable().toString());
                    String defaultvalue = column.getDefaultValue();
                    if(defaultvalue != null){
                        columnElement.addAttribute("defaultValue", defaultvalue);
                    }else{
                        // A missing default is also stored as "null". The readers copy this
                        // attribute as it is, so it comes back as the string "null", not as null.
                        columnElement.addAttribute("defaultValue","null");
                    }
                    
                    Object text = value.get(columnName);
                    
                    // When the row map lacks the column or holds null, the element gets empty
                    // text, which on reading cannot be told apart from an empty string value.
                    if(text == null ){
                        text = "";
                    }
                    
                    columnElement.setText(text.toString());
                }
                
            }
            
            // doc.asXML() yields a String, and gzipObject serialises that object rather than raw
            // text bytes, so the result can only be read back through ZipUtil.unGzip.
            return ZipUtil.gzipObject(doc.asXML());
        }
        return null;
    }
    
    
    /**
     * Writes one row element per map in the value list and one column element per entry of the
     * column map, using the same attribute layout as createXmlZipByte. With no rows it returns
     * false without creating a file; otherwise it returns whatever writeFile reports.
     */
    public  boolean createXmlFile(String fileName, TableEntity tableEntity) {
        Map<String,ColumnEntity>  columnMap =tableEntity.getColumnInfoMap();
        List<Map<String, Object>> valueList = tableEntity.getValueList();

        if (valueList != null && valueList.size() > 0) {
            Document doc = DocumentHelper.createDocument();
            Element rootElement = doc.addElement("root");
            for (Map<String, Object> value: valueList) {
                Element subElement =rootElement.addElement(tableEntity.getTableName());
                for (ColumnEntity column: columnMap.values()) {
                    String columnName = column.getColumnName();
                    Element columnElement = subElement.addElement(columnName);
                    columnElement.addAttribute("dataType", column.getDataType());
                    columnElement.addAttribute("length", column.getLength().toString());
                    Long prec = column.getPrec();
                    if(prec != null){
                        columnElement.addAttribute("prec", prec.toString());
                    }else{
                        columnElement.addAttribute("prec","null");
                    }
                    Long scale = column.getScale();
                    if(scale != null){
                        columnElement.addAttribute("scale", scale.toString());
                    }else{
                        columnElement.addAttribute("scale","null");
                    }
                    columnElement.addAttribute("isNullable", column.isNullable().toString());
                    String defaultvalue = column.getDefaultValue();
                    if(defaultvalue != null){
                        columnElement.addAttribute("defaultValue", defaultvalue);
                    }else{
                        columnElement.addAttribute("defaultValue","null");
                    }
                    
                    Object text = value.get(columnName);
                    
                    if(text == null ){
                        text = "";
                    }
                    
                    columnElement.setText(text.toString());
                }
                
            }
            return writeFile(fileName, doc);
        }
        return false;
    }

    /**
     * Pretty-prints the document to the path in GBK encoding. result turns true only after write
     * returns, so any exception, which is logged here, leaves it false. The finally block closes
     * the writer on both paths, and any failure there, including when the writer was never
     * created, is only logged.
     */
    private  boolean writeFile(String fileName, Document doc) {
        boolean result = false;
        XMLWriter writer = null;
        try {
            OutputStream os = new FileOutputStream(fileName);

            // 以美化方式实例化文件
            OutputFormat of = OutputFormat.createPrettyPrint();
            of.setEncoding("GBK");// 设置XML文件编码
            writer = new XMLWriter(os, of);
            writer.write(doc);
            result = true;
        } catch (Exception ex) {
            
            logger.error(ex);
        } finally {
            try {
                writer.close();
            } catch (Exception e) {
                logger.error(e);
            }
        }
        return result;
    }

    // Keep the parser from resolving external entities and DTDs
    private static void disableExternalEntities(SAXReader reader) {
        // If the parser rejects one feature, the remaining calls in this block are skipped and
        // only a warning is logged; reading still goes ahead.
        try {
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (SAXException e) {
            logger.warn(e);
        }
    }
    

    /**
     * Parses a file written by createXmlFile. Each child of root becomes one map, keyed by column
     * element name, whose TableRowEntity values hold the text and metadata. When a row repeats a
     * column name, the last element wins. A DocumentException is logged and yields null; other
     * exceptions propagate.
     */
    public  List<Map<String,TableRowEntity>> readXmlFile(File xmlFile) {
        SAXReader saxReader = new SAXReader();
        // The features are set before read so that they apply to this parse.
        disableExternalEntities(saxReader);
        Document document;
        try {
            document = saxReader.read(xmlFile);
            Element root = document.getRootElement();
            Element element;
            Element elementInner;
            List<Map<String,TableRowEntity>> rowsList = new ArrayList<Map<String,TableRowEntity>>();
            
    
            for (Iterator<Element> it = root.elementIterator(); it.hasNext();) {
                 element = it.next();
                 Map<String,TableRowEntity> tableRowEntityMap = new HashMap<String,TableRowEntity>();
                 for (Iterator<Element> itInner = element.elementIterator(); itInner.hasNext();) { 
                     elementInner = itInner.next();
                     
                     Attribute dataTypeAttr = elementInner.attribute("dataType");
                     Attribute lengthAttr = elementInner.attribute("length");
                     Attribute precAttr = elementInner.attribute("prec");
                     Attribute scaleAttr = elementInner.attribute("scale");
                     Attribute isNullableAttr = elementInner.attribute("isNullable");
                     Attribute defaultValueAttr = elementInner.attribute("defaultValue");
                     
                     TableRowEntity tableRowEntity =  new TableRowEntity();
                     tableRowEntity.setText(elementInner.getText());
                     
                     // All six attributes must be present, because getValue is called on each one
                     // directly. length must also parse as a long.
                     tableRowEntity.setDataType(dataTypeAttr.getValue());
                     tableRowEntity.setLength(new Long(lengthAttr.getValue()));
                     
                     // "" or "null" leaves precision unset, matching how the writers encode a
                     // missing value; any other text must be a number.
                     if(!"".equals(precAttr.getValue()) && !"null".equals(precAttr.getValue())){
                         tableRowEntity.setPrec(new Long(precAttr.getValue()));
                     }

                     if(!"".equals(scaleAttr.getValue()) && !"null".equals(scaleAttr.getValue())){
                         tableRowEntity.setScale(new Long(scaleAttr.getValue()));
                     }
                     
                     // The Boolean is true only for the text "true", ignoring case. Any other
                     // text, such as "null", gives false.
                     tableRowEntity.setIsNullable(new Boolean(isNullableAttr.getValue()));
                     tableRowEntity.setDefaultValue(defaultValueAttr.getValue());
                     
                     tableRowEntityMap.put(elementInner.getName(), tableRowEntity);
                                 
                 } 
                 rowsList.add(tableRowEntityMap);
             }
             return rowsList;
           } catch (DocumentException e) {
               logger.error(e);
               return null;
          }

        
    }
    

    /**
     * Reverses createXmlZipByte. unGzip deserialises the bytes and the result is cast to String
     * before parsing, so bytes holding any other serialised object fail with ClassCastException.
     * Exceptions from unGzip propagate. After that, the row and column handling is identical to
     * readXmlFile, including the null return on DocumentException.
     */
    public  List<Map<String,TableRowEntity>> readXmlZipByte(byte[] xml) throws Exception {
        SAXReader saxReader = new SAXReader();
        Document document;
        String xmlContent = (String)ZipUtil.unGzip(xml);
        try {
            disableExternalEntities(saxReader);
            document = saxReader.read(new StringReader(xmlContent));
            Element root = document.getRootElement();
            Element element;
            Element elementInner;
            List<Map<String,TableRowEntity>> rowsList = new ArrayList<Map<String,TableRowEntity>>();
            
    
            for (Iterator<Element> it = root.elementIterator(); it.hasNext();) {
                 element = it.next();
                 Map<String,TableRowEntity> tableRowEntityMap = new HashMap<String,TableRowEntity>();
                 for (Iterator<Element> itInner = element.elementIterator(); itInner.hasNext();) { 
                     elementInner = itInner.next();
                     
                     Attribute dataTypeAttr = elementInner.attribute("dataType");
                     Attribute lengthAttr = elementInner.attribute("length");
                     Attribute precAttr = elementInner.attribute("prec");
                     Attribute scaleAttr = elementInner.attribute("scale");
                     Attribute isNullableAttr = elementInner.attribute("isNullable");
                     Attribute defaultValueAttr = elementInner.attribute("defaultValue");
                     
                     TableRowEntity tableRowEntity =  new TableRowEntity();
                     tableRowEntity.setText(elementInner.getText());
                     
                     tableRowEntity.setDataType(dataTypeAttr.getValue());
                     tableRowEntity.setLength(new Long(lengthAttr.getValue()));
                     
                     if(!"".equals(precAttr.getValue()) && !"null".equals(precAttr.getValue())){
                         tableRowEntity.setPrec(new Long(precAttr.getValue()));
                     }

                     if(!"".equals(scaleAttr.getValue()) && !"null".equals(scaleAttr.getValue())){
                         tableRowEntity.setScale(new Long(scaleAttr.getValue()));
                     }
                     
                     tableRowEntity.setIsNullable(new Boolean(isNullableAttr.getValue()));
                     tableRowEntity.setDefaultValue(defaultValueAttr.getValue());
                     
                     tableRowEntityMap.put(elementInner.getName(), tableRowEntity);
                                 
                 } 
                 rowsList.add(tableRowEntityMap);
             }
             return rowsList;
           } catch (DocumentException e) {
               logger.error(e);
               return null;
          }

        
    }
    
    
    
    
}
