package configurators.monitorgui.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A titled border around one component. The title is a label, so its mnemonic moves the focus to
 * the component given to setLabelFor. The border is etched in the Windows look, a line elsewhere.
 */
class BorderWithMnemonic extends JPanel
{
	private JLabel title;

	BorderWithMnemonic(JComponent component, String titleText, boolean windowsLook)
	{
		super(new BorderLayout());
		title = new JLabel(titleText);
		add(title, BorderLayout.NORTH);
		add(component, BorderLayout.CENTER);
		setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createEmptyBorder(5, 5, 5, 5),
			BorderFactory.createCompoundBorder(
				windowsLook ? BorderFactory.createEtchedBorder() : BorderFactory.createLineBorder(Color.GRAY),
				BorderFactory.createEmptyBorder(5, 5, 5, 5))));
	}

	void setMnemonic(char mnemonic)
	{
		title.setDisplayedMnemonic(mnemonic);
	}

	void setLabelFor(Component component)
	{
		title.setLabelFor(component);
	}
}
