/*
 * Swing front end. main opens the window on the event thread. A javax.swing.Timer steps the game
 * by a fixed 1/60 s every 16 ms and repaints, and paintComponent scales the game's frame image
 * into the panel. The mouse and key listeners convert window pixels to game coordinates and pass
 * them to whichever screen is current when the event arrives. The Swing timer and the input
 * listeners both run on the event dispatch thread, so game steps and input never overlap.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.RenderingHints;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The program's start: a window showing the game scaled to fit the desktop, stepped about 60
 * times a second, with mouse and keys passed to the screen in its y-up coordinates.
 */
public class Launcher extends JPanel {
    private final YatzyGame game = new YatzyGame();
    private double scale;

    public static void main(String[] args) {
        SwingUtilities.invokeLater(Launcher::open);
    }

    private static void open() {
        Launcher panel = new Launcher();
        JFrame frame = new JFrame("Yatzy");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(panel);
        frame.pack();
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
        panel.requestFocusInWindow();
        // Game time moves 1/60 s per tick however late the tick fires, so a slow machine runs the
        // game slower rather than skipping time.
        new javax.swing.Timer(16, e -> {
            panel.game.render(1 / 60f);
            panel.repaint();
        }).start();
    }

    private Launcher() {
        int height = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().height - 40;
        // Fits the frame's height into the usable screen height less 40 px, never above 1: with
        // 1040 px available, the scale is 1000 / 1280 = 0.78125 and the panel is 562 x 1000.
        scale = Math.min(1.0, height / (double) Batch.HEIGHT);
        setPreferredSize(new Dimension((int) (Batch.WIDTH * scale), (int) (Batch.HEIGHT * scale)));
        setFocusable(true);
        MouseAdapter mouse = new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Clicks go through game.tap, so a shown popup takes them first; press, release
                // and drag skip the popups and go straight to the screen.
                game.tap(x(e), y(e));
            }

            @Override
            public void mousePressed(MouseEvent e) {
                requestFocusInWindow();
                game.screen.onTouchDown(x(e), y(e), 0);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                game.screen.onTouchUp(x(e), y(e));
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                game.screen.onTouchDragged(x(e), y(e));
            }
        };
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    game.screen.onBackPressed();
                } else {
                    game.screen.onKeyDown(e.getKeyCode());
                }
            }

            @Override
            public void keyReleased(KeyEvent e) {
                game.screen.onKeyUp(e.getKeyCode());
            }
        });
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                // Unlike the starting scale, this one is not capped at 1; the frame keeps its
                // aspect and is drawn from the top left.
                scale = Math.min(getWidth() / (double) Batch.WIDTH, getHeight() / (double) Batch.HEIGHT);
                game.screen.onResize(getWidth(), getHeight());
            }
        });
    }

    private float x(MouseEvent e) {
        return (float) (e.getX() / scale);
    }

    private float y(MouseEvent e) {
        // Undoes the scale and flips y: at scale 0.78125, a click at window y 500 maps to 1280 −
        // 640 = 640.
        return (float) (Batch.HEIGHT - e.getY() / scale);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g2.drawImage(game.batch.frame, 0, 0, (int) (Batch.WIDTH * scale), (int) (Batch.HEIGHT * scale), null);
    }
}
