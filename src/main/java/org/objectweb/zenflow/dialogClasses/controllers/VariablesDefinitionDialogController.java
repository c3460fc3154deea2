package org.objectweb.zenflow.dialogClasses.controllers;

/**
 * <code>VariablesDefinitionDialogController</code> knows the classes a BPEL variable can be of:
 * the attribute that gives its type in BPEL and the text that shows it in the dialogs.
 */
public class VariablesDefinitionDialogController
{
    /** Rows of {BPEL attribute, text shown}. */
    private static final String[][] CLASS_TYPES = {
        {"messageType", "Message Type"},
        {"type", "XML Schema Type"},
        {"element", "XML Schema Element"}};

    public class VariableClassType
    {
        private final String bpelAttrKey;
        private final String displayString;

        public VariableClassType(String bpelAttrKey)
        {
            this(bpelAttrKey, null);
        }

        /**
         * With a null key the class is found by its display string. A key or display string
         * that names no class gives the key "" and keeps the display string given.
         */
        public VariableClassType(String bpelAttrKey, String displayString)
        {
            String key = "";
            String display = displayString;
            for (int i = 0; i < CLASS_TYPES.length; i++) {
                if (CLASS_TYPES[i][0].equals(bpelAttrKey)
                    || (bpelAttrKey == null && CLASS_TYPES[i][1].equals(displayString))) {
                    key = CLASS_TYPES[i][0];
                    display = CLASS_TYPES[i][1];
                }
            }
            this.bpelAttrKey = key;
            this.displayString = display;
        }

        public String getBpelAttrKey()
        {
            return bpelAttrKey;
        }

        public String getDisplayString()
        {
            return displayString;
        }
    }
}
