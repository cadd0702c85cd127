// Stand-in for the platform's variform registry: reads the tables and forms of services-variforms.xml on the class
// path. A table names its entity class, columns, controller class and the controller's constructor arguments; a form
// its entity class, fields, and where a form controller runs it, its form class, controller class and grid name.
package com.talbero.framework.presentation.variforms;

import com.talbero.framework.metafields.MetafieldIdFactory;
import com.talbero.framework.metafields.MetafieldIdList;
import com.talbero.framework.util.BizFailure;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;

public class Variforms {
    public static final String VARIFORMS_FILE = "services-variforms.xml";
    private static Map<String, Table> TABLES;
    private static Map<String, Form> FORMS;

    public static Table getTable(String inId) {
        Table table = load().get(inId);
        if (table == null) {
            throw BizFailure.create("no table variform " + inId);
        }
        return table;
    }

    public static Form getForm(String inId) {
        load();
        Form form = FORMS.get(inId);
        if (form == null) {
            throw BizFailure.create("no form variform " + inId);
        }
        return form;
    }

    /** The tables that are screens of their own: those no form shows as a child table. */
    public static List<String> getScreenIds() {
        List<String> ids = new ArrayList<>(load().keySet());
        for (Form form : FORMS.values()) {
            for (Form.Field field : form.getFields()) {
                ids.remove(field.getChildTableId());
            }
        }
        return ids;
    }

    private static synchronized Map<String, Table> load() {
        if (TABLES == null) {
            Map<String, Table> tables = new LinkedHashMap<>();
            Map<String, Form> forms = new LinkedHashMap<>();
            try (InputStream in = Variforms.class.getClassLoader().getResourceAsStream(VARIFORMS_FILE)) {
                Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
                NodeList tableNodes = root.getElementsByTagName("table");
                for (int i = 0; i < tableNodes.getLength(); i++) {
                    Element e = (Element) tableNodes.item(i);
                    MetafieldIdList columns = new MetafieldIdList();
                    for (String column : e.getAttribute("columns").split(",")) {
                        columns.add(MetafieldIdFactory.valueOf(column.trim()));
                    }
                    tables.put(e.getAttribute("id"), new Table(e.getAttribute("entity"), columns,
                            e.getAttribute("controller"), e.getAttribute("args").split(",")));
                }
                NodeList formNodes = root.getElementsByTagName("form");
                for (int i = 0; i < formNodes.getLength(); i++) {
                    Element e = (Element) formNodes.item(i);
                    Form form = new Form(e.getAttribute("id"), e.getAttribute("entity"));
                    form.setUi(e.getAttribute("formClass"), e.getAttribute("controller"), e.hasAttribute("grid") ? e.getAttribute("grid") : null);
                    NodeList fieldNodes = e.getElementsByTagName("field");
                    for (int j = 0; j < fieldNodes.getLength(); j++) {
                        Element f = (Element) fieldNodes.item(j);
                        form.getFields().add(new Form.Field(MetafieldIdFactory.valueOf(f.getAttribute("id")),
                                "true".equals(f.getAttribute("lov")), f.hasAttribute("table") ? f.getAttribute("table") : null));
                    }
                    forms.put(form.getId(), form);
                }
            } catch (Exception e) {
                throw BizFailure.wrap(e);
            }
            FORMS = forms;
            TABLES = tables;
        }
        return TABLES;
    }

    public static class Table {
        private final String _entityClassName;
        private final MetafieldIdList _columns;
        private final String _controllerClassName;
        private final String[] _controllerArgs;

        Table(String inEntityClassName, MetafieldIdList inColumns, String inControllerClassName, String[] inControllerArgs) {
            _entityClassName = inEntityClassName;
            _columns = inColumns;
            _controllerClassName = inControllerClassName;
            _controllerArgs = inControllerArgs;
        }

        public String getEntityClassName() {
            return _entityClassName;
        }

        public MetafieldIdList getColumns() {
            return _columns;
        }

        public String getControllerClassName() {
            return _controllerClassName;
        }

        public String[] getControllerArgs() {
            return _controllerArgs;
        }
    }
}
