/*
 * Shows a modal dialog for choosing which configured actions an alert event triggers. The
 * constructor clones the given event, builds one ActionBox per action name from the configuration,
 * and lays out a header with the event's id, description and severity above a grid of boxes and
 * the OK/Cancel buttons. Ticking or clearing a box makes its CheckBoxListener add or remove that
 * action on the clone only. OK hands the clone to ConfigData.addAlertEvent and closes. Cancel and
 * ESC close without touching the configuration. update() copies the clone's current actions back
 * into the boxes.
 */
package configurators.monitorgui.gui;

import configurators.monitorgui.data.AlertEvent;
import configurators.monitorgui.data.ConfigData;
import configurators.monitorgui.xml.AlertStrings;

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
//editing an AlertEvent

class EditExcepDialog extends JDialog {
    /**
     * Configuration being edited: it supplies the action names and Action objects, and on OK it
     * receives the edited event.
     */
    ConfigData theConfig;
    /**
     * Working copy that every box toggle writes to; while it is null the boxes are disabled and OK
     * does nothing.
     */
    AlertEvent theEvent = null;
    ArrayList theExcepIds;
    JTable excepList;
    AlertStrings theStrings;
    /**
     * One ActionBox per configured action, in enumeration order; it stays null until the
     * constructor fills it, which update() checks for.
     */
    ArrayList actionBoxes = null;

    EditExcepDialog(Frame parent, ConfigData config, AlertStrings strings,
                    AlertEvent event){
        // The true flag makes the dialog modal, so a caller's setVisible(true) blocks until
        // dispose() runs.
        super(parent, Internationalization.translate("edit"), true);
        getContentPane().setLayout(new BoxLayout(getContentPane(),
                                                 BoxLayout.Y_AXIS));

        theStrings = strings;
        theConfig = config;
        // Editing a clone means toggling boxes and then cancelling leaves the caller's event
        // unchanged; only OK passes the copy on.
        theEvent = (AlertEvent) event.clone();
        theExcepIds = new ArrayList();

        JButton addButton = new JButton(Internationalization.translate("ok"));
        // Making OK the default button lets Enter confirm from anywhere in the dialog.
        getRootPane().setDefaultButton(addButton);
        JButton cancelButton = new
            JButton(Internationalization.translate("cancel"));


        //cancel when ESC pressed
        String CANCEL_ACTION_KEY = "CANCEL_ACTION_KEY";
        int noModifiers = 0; //no modifiers
        // The false argument fires the binding on key press rather than on release.
        KeyStroke escapeKey = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,
                                                     noModifiers, false);
        // The root pane's ancestor map catches ESC whichever component inside the dialog has
        // focus.
        InputMap inputMap =
            getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(escapeKey, CANCEL_ACTION_KEY);
        AbstractAction cancelAction = new AbstractAction(){  
                public void actionPerformed(ActionEvent e){
                        dispose();
                }
            };
        getRootPane().getActionMap().put(CANCEL_ACTION_KEY, cancelAction);

        JPanel boxPanel = new JPanel();
        actionBoxes = new ArrayList();
        for(Enumeration e = theConfig.getActions();
            e.hasMoreElements();){
            // Each enumerated element is cast to String, so the enumeration must yield action
            // names.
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
        // The titled empty border sits outside and gives the padding; the black line is drawn
        // inside it.
        boxPanel.setBorder(BorderFactory.createCompoundBorder(titleBorder,
                BorderFactory.createLineBorder(Color.BLACK)));

        Box labelPanel = new Box(BoxLayout.X_AXIS);
        // Together with the next two labels this forms one row reading "<id
        // label>:<id>-<description> | <severity>".
        JLabel idLabel = new JLabel(Internationalization.translate("id") + ":" +
                                theEvent.getId() + "-");
        idLabel.setFont(getContentPane().getFont().deriveFont(Font.PLAIN));
        labelPanel.add(idLabel);
        
        // The description text is looked up by event id in the alert strings.
        JLabel descLabel = new JLabel(theStrings.getString(theEvent.getId()) + " | ");
        descLabel.setFont(getContentPane().getFont().deriveFont(Font.PLAIN));
        labelPanel.add(descLabel);

        JLabel sevLabel = new JLabel(Internationalization.translate(theEvent.getSeverity().getName()));
        sevLabel.setFont(getContentPane().getFont().deriveFont(Font.PLAIN));
        labelPanel.add(sevLabel);

        labelPanel.setBorder(BorderFactory.createTitledBorder
                             (Internationalization.translate("event")));

        getContentPane().add(labelPanel);
        getContentPane().add
            (Box.createRigidArea(new Dimension(100, 20)));

        getContentPane().add(boxPanel);

        addButton.addActionListener
            (new ActionListener(){
                    // Commits the edited clone to the configuration and closes; if no event is
                    // held the dialog stays open and nothing is stored.
                    public void actionPerformed(ActionEvent e){
                        if(theEvent != null){
                            theConfig.addAlertEvent(theEvent);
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
        
        getRootPane().setDefaultButton(addButton);

        getContentPane().add(Box.createRigidArea(new Dimension(100, 10)));
        Box buttonBox = new Box(BoxLayout.X_AXIS);
        buttonBox.add(addButton);
        buttonBox.add(Box.createRigidArea(new Dimension(10,10)));
        buttonBox.add(cancelButton);
        getContentPane().add(buttonBox);
        getContentPane().add(Box.createRigidArea(new Dimension(100, 10)));
        // update() must run after all boxes exist so each starts ticked exactly when the event
        // already has that action; pack() then sizes the dialog to its finished contents.
        update();
        pack();
    }

    /**
     * Check box for one action: the label is translated, while the untranslated name is kept for
     * lookups on the event and the configuration.
     */
    class ActionBox extends JCheckBox{
        private String name;
        ActionBox(String actionName){
            super(Internationalization.translate(actionName));
            name = actionName;
            addActionListener(new CheckBoxListener(name, this));
            // Uses the enclosing dialog's content pane font in plain style.
            setFont(getContentPane().getFont().deriveFont(Font.PLAIN));
            
            // The mnemonic is the first character of the translated label, so an empty translation
            // would throw StringIndexOutOfBoundsException.
            setMnemonic((Internationalization.translate(actionName)).charAt(0));
        }
        
        /**
         * Overrides Component.getName to return the untranslated action key.
         */
        public String getName(){
            return name;
        }

        /**
         * With no event the box is disabled and shows a hint tooltip; otherwise it is enabled and
         * ticked exactly when the event has this action.
         */
        public void update(){
            if(theEvent == null){
                setEnabled(false);
                setToolTipText(Internationalization.translate(
                        "selectEvent"));
                repaint();
                return;
            }
                
            setEnabled(true);
            setSelected(theEvent.hasAction(name));
            repaint();
        }

    }
    /**
     * Writes one box's toggles back to the event copy.
     */
    class CheckBoxListener implements ActionListener{
        private String name;
        private ActionBox box;
        
        public CheckBoxListener(String actionName, ActionBox actionBox){
            name = actionName;
            box  = actionBox;
        }

        /**
         * Runs after the box has changed state. A ticked box adds the configuration's Action
         * object to the event and a cleared box removes the action by name; the tooltip then
         * switches to hint at the opposite operation.
         */
        public void actionPerformed(ActionEvent e){
            if(theEvent != null){
                if(box.isSelected()){
                    theEvent.addAction
                        (theConfig.getAction(name));
                    box.setToolTipText(Internationalization.translate(
                            "unselectAction"));
                }
                else{
                    theEvent.removeAction(name);
                    box.setToolTipText(Internationalization.translate(
                            "selectAction"));
                }
            }
        }
    }


    /**
     * Re-syncs every box from theEvent; the null guard covers calls made before the constructor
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
