/*
 * Picks taunt, sideline, headline and intro texts from XML assets (bash.xml, generic.xml and a
 * file per campaign). Each lookup falls back step by step, first to generic sections and then to
 * built-in strings. Each public method reads its XML file again on every call, and no state is
 * kept between calls. Bash and headline texts get their #name#, #opponent# or #player#
 * placeholders filled and their whitespace collapsed. Sideline texts are returned as stored.
 */
package fi.braretec.games.tournaments;

import com.badlogic.gdx.Gdx;

import fi.braretec.framework.Game;
import fi.braretec.games.tournaments.levels.Campaign;
import fi.braretec.games.tournaments.screens.Character;
import fi.braretec.utils.FastXMLReader;
import fi.braretec.utils.PrefsNode;

public class BashTexts {
	/**
	 * The fallback order is as follows. If bash.xml has no children, the built-in text is used. If
	 * the winner's node is missing or empty, the generic node chosen by isPlayer is used.
	 * Otherwise a random line under the winner's node is used. In every case the loser's name
	 * fills #name#.
	 */
	public static String pickBashText (boolean isPlayer, String winnerName, String loserName) {
		PrefsNode doc = FastXMLReader.read(Gdx.files.internal("bash.xml").read());
		String bashText;
		if (!doc.hasChildren()) {
			bashText = defaultBashText(winnerName, loserName);
			return bashText;
		}
		PrefsNode winner = doc.getChild(winnerName );
		if (winner == null) {
			bashText = pickDefaultBash(doc, isPlayer, winnerName, loserName );
			return bashText;
		}
		if (!winner.hasChildren()) {
			bashText= pickDefaultBash(doc, isPlayer, winnerName, loserName);
			return bashText;
		}
		bashText = pickRandomBash(winner, winnerName, loserName);
		return bashText;
	}

	private static String pickDefaultBash(PrefsNode doc, boolean isPlayer, String winnerName, String loserName) {
		if (Game.debug) System.out.println("trying default bashes: isPlayer:" + isPlayer + " winner:" + winnerName + " loser:" + loserName);
		// "GenericPlayer" is used when isPlayer is true and "GenericOpponent" otherwise, so a
		// missing per-character section still yields a themed line.
		PrefsNode winner = doc.getChild( isPlayer ? "GenericPlayer" : "GenericOpponent" );
		if (winner == null) return defaultBashText(winnerName, loserName);
		if (!winner.hasChildren()) return defaultBashText(winnerName, loserName);
		return pickRandomBash(winner, winnerName, loserName);
	}

	/**
	 * Starts at a random offset and skips children that are null or have null text. It returns the
	 * first usable line with #name# set to the loser, or the built-in text if no line is usable.
	 * Callers only reach this after hasChildren succeeded.
	 */
	private static String pickRandomBash(PrefsNode parentNode, String winnerName, String loserName) {
		int childCount = parentNode.getChildCount();
		// The result is in 0..childCount-1.
		int startPoint = Game.random.nextInt(childCount);
		for (int i = 0; i < childCount; i++) {
			int index = (i % childCount) + startPoint;
			PrefsNode child = parentNode.getChildAt(index);
			if (child == null) continue;
			String bash = child.getText();
			if (bash == null) continue;
			return fillBashName(bash, loserName );
		}
		return defaultBashText(winnerName, loserName);
	}

	private static String defaultBashText (String winnerName, String loserName) {
		if (Game.debug) System.out.println("\n return default bash. winner:" + winnerName + " loser:" + loserName);
		return fillBashName( "I guess your not so tough afterall #name#! Try a little harder next time.", loserName );
	}

	private static String fillBashName (String bash, String name) {
		// Every #name# occurrence is replaced before whitespace is collapsed, so spaces inside the
		// name also collapse.
		return collapseSpaces( bash.replace("#name#",  name ) );
	}

	/**
	 * Contains a simple mechanism for removing unnecessary whitespace:
	 * <br>Runs of spaces are collapsed to one space.
	 * <br>All line breaks and tabs are removed.
	 */
	public static String collapseSpaces(String string) {
		StringBuilder builder = new StringBuilder();
		char[] chars = string.toCharArray();
		int spaceRun = 0;
		// Worked example: for "a␣␣\n␣b", the first space gives a run of 1 and is kept, and the
		// second gives 2 and is dropped. The \n is skipped without resetting the run, so the last
		// space makes 3 and is dropped. The result is "a b", which means spaces around a removed
		// break merge.
		for (char c : chars) {                    // skip line breaks and tabs
			if (c == '\n' || c == '\t' || c == '\r') continue;
			
			if (c == ' ') spaceRun++;
			else spaceRun = 0;
			
			// Only the first space of each run is appended.
			if (spaceRun < 2) builder.append(c);
		}
		return builder.toString();
	}

	/**
	 * Campaign.takeoff reads takeoff.xml, and every other campaign reads secondwind.xml.
	 */
	private static PrefsNode readCampaignFile (Campaign level) {
		PrefsNode doc;
		if (level == Campaign.takeoff) doc = FastXMLReader.read(Gdx.files.internal("takeoff.xml").read());
		else doc = FastXMLReader.read(Gdx.files.internal("secondwind.xml").read());
		return doc;
	}

	/**
	 * Returns the node named by opponent2.toString() from the campaign file. A generated node is
	 * returned instead whenever the file, its children or that node is missing or empty.
	 */
	public static PrefsNode findOpponentNode (Campaign level, Character opponent2) {
		PrefsNode doc = readCampaignFile(level);
		PrefsNode opponentNode = null;
		
		if (doc == null) {
			opponentNode = createDefaultOpponent(opponent2);
		}
		else if (!doc.hasChildren()) {
			opponentNode = createDefaultOpponent(opponent2);
		} else {
			opponentNode = doc.getChild( opponent2.toString() );
			if (opponentNode == null) {
				opponentNode = createDefaultOpponent(opponent2);
			}
			else if (!opponentNode.hasChildren()) {
				opponentNode = createDefaultOpponent(opponent2);
			}
		}
		return opponentNode;
	}

	/**
	 * Adds an intro child holding headline and vstext, the same shape that headlineOf and vsTextOf
	 * read.
	 */
	private static PrefsNode createDefaultOpponent (Character character) {
		PrefsNode defaultDoc = FastXMLReader.read(character.toString());
		PrefsNode intro = defaultDoc.addChild("intro");
		intro.addChild("headline").setText("Aces faces " +  character.toString());
		intro.addChild("vstext").setText("I am big bad "+character.toString()+" Grrr!!");
		return defaultDoc;
	}

	/**
	 * A matchResult of 0 or 1 always goes to the generic sidelines. For any other value, the
	 * opponent's score/sideline text is returned verbatim when that path exists; otherwise the
	 * generic sidelines are used.
	 */
	public static String pickSidelineText(PrefsNode opponentNode, int matchResult, Character player, Character opponent) {
		String sidelineText;
		
		if (matchResult == 0 || matchResult == 1) {
			sidelineText = genericSideline(matchResult, player, opponent);
		} else {
			if (!opponentNode.hasChildren()) {
				sidelineText = genericSideline(matchResult, player, opponent);
			} else {
				 PrefsNode scoreSection = opponentNode.getChild( "score" );
				 if (scoreSection == null) {
					 sidelineText = genericSideline(matchResult, player, opponent);
				 }
				 else {
					 if (!scoreSection.hasChildren()) {
						 sidelineText = genericSideline(matchResult, player, opponent);
					 } else {
						 PrefsNode lines = scoreSection.getChild( "sideline" );
						 if (lines == null) sidelineText = genericSideline(matchResult, player, opponent);
						 else sidelineText = keepText( lines.getText(), player, opponent );
					 }
				 }
			}
		}
		
		return sidelineText;
	}

	private static String keepText(String text, Character player, Character opponent) {
		return text;
	}

	private static String replacePlayerNames(String text, Character player, Character opponent) {
		text = text.replace("#opponent#", opponent.toString()).replace("#player#", player.toString());
		return collapseSpaces( text );
	}

	
	/**
	 * Reads generic.xml. A matchResult of 2 or 3 uses "WinSideLines", and any other value uses
	 * "LostSidelines". The two names differ in capitalisation, and the XML must match each one
	 * exactly. A random child's text is returned unchanged.
	 */
	private static String genericSideline (int matchResult, Character player, Character opponent) {
		PrefsNode doc = FastXMLReader.read(Gdx.files.internal("generic.xml").read());
		String sidelineText;
		if (doc == null) defaultSideline();
		if (!doc.hasChildren()) defaultSideline();
		
		PrefsNode sidelines = doc.getChild( "sidelines");
		if (sidelines == null) sidelines = defaultSideline();
		
		PrefsNode resultNode;
		if (matchResult == 2 || matchResult == 3 ) {
			resultNode = sidelines.getChild( "WinSideLines" );
		}
		else {
			resultNode = sidelines.getChild( "LostSidelines" );
		}
		if (resultNode == null) resultNode = defaultSideline();
		PrefsNode chosen = randomChild(resultNode);
		sidelineText = keepText( chosen.getText(), player, opponent );
		
		return sidelineText;
	}

	private static PrefsNode randomChild (PrefsNode container) {
		int sidelines = container.getChildCount();
		// Each child is equally likely, with an index in 0..count-1.
		int selected = Game.random.nextInt(sidelines);
		return container.getChildAt(selected);
	}

	/**
	 * A text-only node carrying the built-in sideline.
	 */
	private static PrefsNode defaultSideline () {
		PrefsNode doc = FastXMLReader.read("sideline");
		doc.setText("this is the default sideline");
		return doc;
	}

	/**
	 * The mapping is 3 to Perfect, 2 to Victory, 1 to Defeat and 0 to Crushed. Any other value
	 * keeps "Victory". A random child under that headline group is chosen, and #opponent# and
	 * #player# are then filled in.
	 */
	public static String outcomeText (int matchResult, Character player, Character opponent) {
		String target = "Victory";
		
		if (matchResult == 3) {
			target = "Perfect";
		} else if (matchResult == 2) {
			target = "Victory";
		} else if (matchResult == 1) {
			target = "Defeat";
		} else if (matchResult == 0) {
			target = "Crushed";
		}
		PrefsNode headlines = findHeadlineNode( target);
		PrefsNode selection = randomChild( headlines );
		return replacePlayerNames( selection.getText(), player, opponent );
	}

	/**
	 * Walks generic.xml, then headlines, then the target group, and substitutes the built-in
	 * headline group at the first level that is missing or empty.
	 */
	private static PrefsNode findHeadlineNode (String target) {
		PrefsNode doc = FastXMLReader.read(Gdx.files.internal("generic.xml").read());
		PrefsNode headlines;
		if (doc == null) headlines = defaultHeadline(target);
		else if (!doc.hasChildren()) headlines = defaultHeadline(target);
		else {
			headlines = doc.getChild( "headlines" );
			if (headlines == null) headlines = defaultHeadline(target);
			else if (!headlines.hasChildren()) headlines = defaultHeadline(target);
			else {
				headlines = headlines.getChild( target );
				if (headlines == null) headlines = defaultHeadline(target);
			}
		}
		return headlines;
	}

	/**
	 * Holds a single "h" child so randomChild has something to pick. The target argument does not
	 * affect the result.
	 */
	private static PrefsNode defaultHeadline (String target) {
		PrefsNode doc = FastXMLReader.read("headline");
		doc.addChild("h").setText("This is the default headline");
		return doc;
	}

	/**
	 * Reads intro/headline and uses a fixed default text when either level is absent.
	 */
	public static String headlineOf(PrefsNode opponentNode) {
		PrefsNode intro = opponentNode.getChild( "intro");
		String headline;
		if (intro == null) {
			headline="this is the default headline";
		} else {
			PrefsNode headLineNode = intro.getChild( "headline" );
			if (headLineNode == null) {
				headline="this is the default headline";
			} else {
				headline = headLineNode.getText();
			}
		}
		
		return headline;
	}

	/**
	 * Reads intro/vstext and uses a fixed default text when either level is absent.
	 */
	public static String vsTextOf(PrefsNode opponentNode) {
		PrefsNode intro = opponentNode.getChild( "intro");
		String vsText;
		if (intro == null) {
			vsText ="this is the default vs text";
		} else {
			PrefsNode vsNode = intro.getChild( "vstext" );
			if (vsNode == null) {
				vsText ="this is the default vs text";
			} else {
				vsText = vsNode.getText();
			}
		}
		
		return vsText;
	}
}
