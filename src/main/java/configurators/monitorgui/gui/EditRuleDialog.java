/*
 * Shows a modal dialog that sets which configured actions a Global rule triggers. The constructor
 * clones the given rule, creates one ActionBox per action name from the configuration, and stacks
 * a severity label, a grid of boxes and the OK/Cancel buttons. Each box's CheckBoxListener adds or
 * removes its action on the clone. OK stores the clone through ConfigData.addGlobal under the
 * clone's own severity. Cancel and ESC close without storing anything. update() ticks each box to
 * match the clone.
 */
package configurators.monitorgui.gui;

import configurators.monitorgui.data.ConfigData;
import configurators.monitorgui.data.Global;
import configurators.monitorgui.xml.AlertStrings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;

//Dialog class used to display the dialog box for 
//editing a Global rule

class EditRuleDialog extends JDialog{
    /**
     * Supplies action names and Action objects, and receives the edited rule on OK.
     */
    ConfigData theConfig;
    /**
     * Working copy edited by the boxes; if it is null the boxes are disabled and OK is ignored.
     */
    Global theGlobal = null;
    ArrayList theExcepIds;
    JTable excepList;
    AlertStrings theStrings;
    /**
     * Boxes in the order the configuration enumerates its actions; it is null until the
     * constructor fills it.
     */
    ArrayList actionBoxes = null;

    EditRuleDialog(Frame parent, ConfigData config, AlertStrings strings,
                    Global global){
        // Modal dialog: the caller is blocked until dispose() is called.
        super(parent, Internationalization.translate("edit"), true);
        getContentPane().setLayout(new BoxLayout(getContentPane(),
                                                 BoxLayout.Y_AXIS));

        theStrings = strings;
        theConfig = config;
        // Toggling boxes changes only this clone, so closing without OK leaves the caller's rule
        // as it was.
        theGlobal = (Global) global.clone();
        theExcepIds = new ArrayList();

        JButton addButton = new JButton(Internationalization.translate("ok"));
        JButton cancelButton = new
            JButton(Internationalization.translate("cancel"));

        JPanel boxPanel = new JPanel();
        actionBoxes = new ArrayList();
        for(Enumeration e = theConfig.getActions();
            e.hasMoreElements();){
            String actionName = (String)e.nextElement();
            actionBoxes.add(new ActionBox(actionName));
        }
        //since there can be many action boxes added we need to make a grid
        boxPanel.setLayout(new GridLayout(2, (actionBoxes.size() + 1) / 2));
        for(int i = 0; i < actionBoxes.size(); i++){
            boxPanel.add((ActionBox)actionBoxes.get(i));
        }

        //set the border for checkbox panel
        TitledBorder titleBorder =
            BorderFactory.createTitledBorder(BorderFactory.
                                             createEmptyBorder(5, 20, 20, 20),
                                             Internationalization.
                                             translate("setDel"));
        // Padding from the titled empty border outside, with a black line drawn inside it.
        boxPanel.setBorder(BorderFactory.createCompoundBorder(titleBorder,
                BorderFactory.createLineBorder(Color.BLACK)));

        JPanel labelPanel = new JPanel();
        labelPanel.setLayout(new BorderLayout());
        // Reads "<sev>: <translated severity name>"; the severity is not editable here.
        JLabel sevLabel = new JLabel
            (Internationalization.translate("sev") +
             ": " +
              Internationalization.
              translate(theGlobal.getSeverity().getName()));
        sevLabel.setFont(getContentPane().getFont().deriveFont(Font.PLAIN));
        labelPanel.add(sevLabel, BorderLayout.WEST);
        labelPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        getContentPane().add(labelPanel);
        getContentPane().add(boxPanel);

        addButton.addActionListener
            (new ActionListener(){
                    // Stores the clone under its own severity and closes; with no rule held the
                    // dialog stays open.
                    public void actionPerformed(ActionEvent e){
                        if(theGlobal != null){
                            theConfig.addGlobal(theGlobal,
                                                theGlobal.getSeverity());
                            System.out.println
                                (theConfig.getGlobalsCount());
                            dispose();
                        }
                    }
                });
        cancelButton.addActionListener
            (new ActionListener(){
                    public void actionPerformed(ActionEvent e){
                        dispose();
                    }
                });
        // Enter triggers OK from anywhere in the dialog.
        getRootPane().setDefaultButton(addButton);

        getContentPane().add(Box.createRigidArea(new Dimension(100, 10)));
        Box buttonBox = new Box(BoxLayout.X_AXIS);
        buttonBox.add(addButton);
        buttonBox.add(Box.createRigidArea(new Dimension(10,10)));
        buttonBox.add(cancelButton);
        getContentPane().add(buttonBox);
        getContentPane().add(Box.createRigidArea(new Dimension(100, 10)));

        //cancel when ESC pressed
        String CANCEL_ACTION_KEY = "CANCEL_ACTION_KEY";
        int noModifiers = 0; //no modifiers
        // The false argument fires the binding on key press, not on release.
        KeyStroke escapeKey = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,
                                                     noModifiers, false);
        // The ancestor map of the root pane lets ESC work whichever component inside the dialog is
        // focused.
        InputMap inputMap =
            getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(escapeKey, CANCEL_ACTION_KEY);
        // ESC behaves like Cancel: it closes without storing the clone.
        AbstractAction cancelAction = new AbstractAction(){  
                public void actionPerformed(ActionEvent e){
                        dispose();
                }
            };
        getRootPane().getActionMap().put(CANCEL_ACTION_KEY, cancelAction);

        // Must follow creation of the boxes so they start with the rule's current actions ticked;
        // pack() then fits the dialog to its contents.
        update();
        pack();
    }

    /**
     * Check box for one action, showing the translated label and keeping the untranslated name for
     * lookups.
     */
    class ActionBox extends JCheckBox{
        private String name;
        ActionBox(String actionName){
            super(Internationalization.translate(actionName));
            name = actionName;
            addActionListener(new CheckBoxListener(name, this));
            setFont(getContentPane().getFont().deriveFont(Font.PLAIN));
            // Mnemonic from the first character of the translated label; an empty translation
            // throws StringIndexOutOfBoundsException.
            setMnemonic((Internationalization.translate(actionName)).charAt(0));
        }
        
        /**
         * Overrides Component.getName with the untranslated action key.
         */
        public String getName(){
            return name;
        }

        /**
         * Disables the box with a hint when no rule is held; otherwise enables it and ticks it
         * exactly when the rule has this action.
         */
        public void update(){
            if(theGlobal == null){
                setEnabled(false);
                setToolTipText(Internationalization.translate(
                        "selectEvent"));
                repaint();
                return;
            }
                
            setEnabled(true);
            setSelected(theGlobal.hasAction(name));
            repaint();
        }

    }
    /**
     * Carries one box's toggles into the rule copy.
     */
    class CheckBoxListener implements ActionListener{
        private String name;
        private ActionBox box;
        
        public CheckBoxListener(String actionName, ActionBox actionBox){
            name = actionName;
            box  = actionBox;
        }

        /**
         * Called after the box has changed state. Ticked adds the configuration's Action object
         * and cleared removes the action by name; the tooltip then invites the reverse step.
         */
        public void actionPerformed(ActionEvent e){
            if(theGlobal != null){
                if(box.isSelected()){
                    theGlobal.addAction
                        (theConfig.getAction(name));
                    box.setToolTipText(Internationalization.translate(
                            "unselectAction"));
                }
                else{
                    theGlobal.removeAction(name);
                    box.setToolTipText(Internationalization.translate(
                            "selectAction"));
                }
            }
        }
    }


    /**
     * Refreshes every box from theGlobal; the null guard covers calls made before the constructor
     * has built the list.
     */
    void update(){
        if(actionBoxes != null){
            for(int i = 0; i < actionBoxes.size(); i++){
                System.out.println(i);
                ((ActionBox)actionBoxes.get(i)).update();
            }
        }
        
    }



}
