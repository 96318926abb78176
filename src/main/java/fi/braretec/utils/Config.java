/*
 * Streaming XML parser that reads characters in chunks of 1024 and builds an XmlElement tree in
 * one pass. It can also pass each element to a listener as it closes. A state machine switches
 * between element mode, which reads tag names, closing tags and text, and attribute mode, which
 * reads name="value" pairs into each element's linked attribute list. Nesting is tracked through
 * currentElement and each element's parent, while depth counts open elements so the listener fires
 * only at depthLimit, or at every depth when that is -1. An instance keeps its root and state
 * after parsing, so parse and parseString each create a fresh Config.
 */
package fi.braretec.utils;

import app.core.YesAction;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.ConcurrentHashMap;

public final class Config {
    public static volatile boolean lrg_unsafe_version = false;
    /**
     * When set, XmlElement and Attribute share equal names and short values through internPool.
     */
    public static volatile boolean trimWhitespace = true;

    /**
     * Receives completed elements; null turns callbacks off.
     */
    private YesAction listener;
    /**
     * Nesting level at which elements are passed to the listener; -1 means every level.
     */
    private int depthLimit;
    private XmlElement rootElement;
    /**
     * Holds the element opened right after the first '<?', kept apart from the tree; its
     * attributes and following text attach to it.
     */
    private XmlElement infoElement;
    /**
     * Kept as a field so the mode survives across chunk reads, like the local flags in
     * parseReader.
     */
    private FastXMLReader.parseState parseState = FastXMLReader.parseState.element;
    private XmlElement currentElement;


    public static XmlElement parse(InputStream inputStream){
        return new Config().parseStream(inputStream);
    }

    /**
     * Static, so one pool serves every parser; the concurrent map lets parses on different threads
     * reach it at the same time.
     */
    static ConcurrentHashMap<String, String> internPool = new ConcurrentHashMap<String, String>(1000);
    private XmlElement parseReader(Reader reader) throws IOException {
        // A tag name, value or text can straddle two chunks, because sb, txtBuf and every flag
        // live outside the read loop.
        char[] input = new char[1024];
        // sb gathers the current tag name, attribute name or attribute value; txtBuf gathers
        // element text.
        TextBuffer sb = new TextBuffer();
        TextBuffer txtBuf = new TextBuffer();
        boolean insideTag = false;
        boolean insideValue = false;
        boolean insideString = false;
        // text is only collected between the end of an opening tag and the next '<'
        boolean skipText = true;
        // Set by the first '?' inside a tag and never cleared, so only the first declaration
        // becomes infoElement.
        boolean INSIDE_INFO = false;
        int depth = 0;


        // Holds the attribute name from its '=' until the closing quote of its value.
        String attrName = "";
        while (true){

            int read = reader.read(input);

            // At end of input the root is returned as built so far; it is null if no element was
            // ever opened.
            if(read< 0) return rootElement;



            for(int readIndex = 0; readIndex < read; readIndex++){
                char c = input[readIndex];
                if(parseState == FastXMLReader.parseState.element){

                    if(!insideTag){
                        if(c == '<'){
                            sb.clear();
                            // Text is stored only when the previous tag opened an element, because
                            // skipText is false only then. Text after a closing or self-closing
                            // tag is dropped; e.g. "<a>hi</a>" gives a.text "hi".
                            if(currentElement != null && !skipText){
                                currentElement.text = txtBuf.toString();
                                if(currentElement.text.indexOf(27) >= 0){
                                    // character 27 stands for an escaped '<' inside text
                                    currentElement.text = currentElement.text.replace((char)27, '<');
                                }
                            }
                            txtBuf.clear();
                            insideTag = true;
                        }else{
                            if(!skipText){
                                txtBuf.append(c);
                            }
                        }
                        continue;
                    }

                    // A space ends the tag name and switches to attribute mode; spaces before the
                    // name are skipped. The element is pushed first so the attributes that follow
                    // attach to it.
                    if(c == ' ') {
                        if(sb.length() == 0){
                            continue;
                        }
                        String name = sb.toString();
                        sb.clear();
                        parseState = FastXMLReader.parseState.attribute;
                        // The first named tag after '<?' becomes infoElement instead of joining
                        // the tree, and depth is not raised for it.
                        if (INSIDE_INFO && infoElement == null) {
                            this.currentElement = infoElement = new XmlElement("info");
                        } else {
                            pushElement(name);
                            depth++;
                        }
                        continue;
                    }
                    if(c == '?' && !INSIDE_INFO){
                        INSIDE_INFO = true;
                        continue;
                    }
                    if(c != '/' && c != '>'){
                        sb.append(c);
                        continue;
                    }
                    // A '/' straight after '<' closes the current element: it is reported if at
                    // the listener's level, then popped. The name after the '/' is skipped as
                    // text, so it is not compared with the open element.
                    if(c == '/'){
                        if(sb.length() == 0){
                            if(listener != null && (depthLimit == -1 || depth == depthLimit)){
                                listener.accept(currentElement);
                            }
                            currentElement = currentElement.parent;
                            depth--;
                        }else{
                            String name = sb.toString();
                            sb.clear();
                            if (rootElement != null) {
                                if (currentElement != null) {
                                    XmlElement child = new XmlElement(name);
                                    currentElement.appendChild(child);
                                }
                            } else {
                                pushElement(name);
                            }

                        }
                        insideTag = false;
                        skipText = true;
                        continue;
                    }
                    // A '>' after a name, as in "<a>", pushes the element as current and raises
                    // depth; the shared tail below then turns text collection on.
                    pushElement(sb.toString());
                    depth++;
                    sb.clear();
                }else{
                    // Outside a value, spaces are ignored and '=' ends the name. Any character
                    // between '=' and the opening quote is kept in the value.
                    if(!insideValue){
                        if(c != ' '){
                            if(c != '='){
                                sb.append(c);
                            }else{
                                attrName = sb.toString();
                                sb.clear();
                                insideValue = true;
                            }
                        }

                    }else if(c == '"'){
                        if(!insideString){
                            insideString = true;
                        }else{
                            String val = sb.toString();
                            sb.clear();

                            // attributes is the head of the list and attributeSet its tail, so
                            // each new Attribute is appended in document order; e.g. x="1" y="2"
                            // gives x, then y through next.
                            if (currentElement.attributes == null) {
                                currentElement.attributeSet = currentElement.attributes = new Attribute(attrName, val);
                            } else {
                                currentElement.attributeSet.next = new Attribute(attrName, val);
                                currentElement.attributeSet = currentElement.attributeSet.next;
                            }
                            insideValue = false;
                            insideString = false;
                        }
                    }else{
                        sb.append(c);
                    }

                    // Attribute mode lasts until a '/' or '>' appears outside any value; a quoted
                    // '/' or '>' stays part of the value.
                    if(insideValue || insideString || c != '/' && c != '>'){
                        continue;
                    }
                    parseState = FastXMLReader.parseState.element;
                    // "/>" closes the element at once: it is reported if at the listener's level,
                    // popped, and text collection stays off.
                    if(c == '/'){
                        if(listener != null && (depthLimit == -1 || depth == depthLimit)){
                            listener.accept(currentElement);
                        }
                        currentElement = currentElement.parent;
                        depth--;
                        insideTag = false;
                        skipText = true;
                        continue;
                    }
                }
                // Shared tail after a '>' that opened an element in either mode: it leaves the tag
                // and starts collecting text for the new current element.
                insideTag = false;
                skipText = false;
            }



        }
    }

    /**
     * No listener and depthLimit -1, so the whole tree is returned.
     */
    public final XmlElement parseStream(InputStream stream){
        return parseWithListener(stream, null, -1);
    }

    private void pushElement(String name) {

        if(rootElement == null){
            this.currentElement = new XmlElement(name);
            rootElement = currentElement;
        } else {
            XmlElement newChild = new XmlElement(name);
            if (currentElement != null) {
                currentElement.appendChild(newChild);
                this.currentElement = newChild;
            } else {
                this.currentElement = newChild;
            }
        }
    }
    public static int bufferSize = 10 * 3 * 1024;

    /**
     * depth picks the level that reaches the listener, with the root at 1; e.g. depth 2 passes
     * each child of the root written with separate opening and closing tags, such as i in
     * "<r><i></i></r>", when it closes.
     */
    public final XmlElement parseWithListener(InputStream inputStream, YesAction listener, int depth) {
        this.depthLimit = depth;
        this.listener = listener;
        try {
            // The input is decoded as UTF-8 whatever encoding the document declares.
            Reader reader = new InputStreamReader(inputStream, "UTF-8");
            XmlElement te = parseReader(reader);
            reader.close();
            return te;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // After a caught exception, an element named "null" is returned rather than null.
        return new XmlElement("null");
    }
    public static XmlElement parseString(String input){

        // A null string also yields the element named "null".
        if(input==null) return new XmlElement("null");
        StringReader sr = new StringReader(input);
        Config conf = new Config();
        try {
            // Same settings as parseStream: no listener and reporting at every depth, returning
            // the whole tree.
            conf.depthLimit = -1;
            conf.listener = null;
            XmlElement el = conf.parseReader(sr);
            sr.close();
            return el;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new XmlElement("null");
    }

}
